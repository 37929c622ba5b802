/*
 * Supplies the menu inflater and action-mode wrapper for an ActionBarActivity: menus inflate
 * through a ContextMenuInflater built from the activity, and framework action modes come back
 * wrapped in ActionModeWrapper.
 */
package app.labyrinth;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.view.ActionMode;

class ActionBarCallbackImpl extends ActionBarCallbackBase {
    ActionBarCallbackImpl(ActionBarActivity activity) {
        super(activity);
    }

    @Override
    public ActionMenuInflater getSupportMenuInflater() {
        return new ContextMenuInflater(this.activity, this.activity);
    }

    @Override
    ActionModeCompat createActionModeWrapper(Context context, ActionMode mode) {
        return new ActionModeWrapper(context, mode);
    }
}
