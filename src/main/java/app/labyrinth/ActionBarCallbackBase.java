/*
 * Base for an activity's action-bar callback, which keeps the activity it was made for; subclasses
 * supply the menu inflater and wrap each framework action mode in the ActionModeCompat type.
 */
package app.labyrinth;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.view.ActionMode;

/**
 * What an action-bar activity's callback gives it: a menu inflater and its action modes in the compat type.
 */
abstract class ActionBarCallbackBase {
    final ActionBarActivity activity;

    ActionBarCallbackBase(ActionBarActivity activity) {
        this.activity = activity;
    }

    abstract ActionMenuInflater getSupportMenuInflater();

    abstract ActionModeCompat createActionModeWrapper(Context context, ActionMode mode);
}
