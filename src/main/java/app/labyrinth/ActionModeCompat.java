package app.labyrinth;

import android.view.ActionMode;

/**
 * The action mode type the action-bar callbacks hand out.
 */
abstract class ActionModeCompat extends ActionMode {
}
