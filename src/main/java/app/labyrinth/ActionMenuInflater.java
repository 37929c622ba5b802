/*
 * Adds nothing to MenuInflater but a package-private type that ContextMenuInflater extends.
 */
package app.labyrinth;

import android.content.Context;
import android.view.MenuInflater;

/**
 * A MenuInflater whose items' android:onClick methods are looked up on the given owner.
 */
class ActionMenuInflater extends MenuInflater {
    ActionMenuInflater(Context context, Object owner) {
        super(context, owner);
    }
}
