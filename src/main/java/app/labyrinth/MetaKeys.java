/*
 * Static pass-throughs to KeyEvent for normalizing a meta state and testing it for modifiers.
 */
package app.labyrinth;

import android.view.KeyEvent;

class MetaKeys {
  public static int normalizeMetaState(int metaState) {
    return KeyEvent.normalizeMetaState(metaState);
  }

  public static boolean hasNoModifiers(int metaState) {
    return KeyEvent.metaStateHasNoModifiers(metaState);
  }
}
