/*
 * Menu inflater type that ActionModeWrapper hands out, passing context and owner to
 * ActionMenuInflater.
 */
package app.labyrinth;

import android.content.Context;

/**
 * The inflater an activity's callback and its action modes hand out, bound to a context and an owner.
 */
class ContextMenuInflater extends ActionMenuInflater {
    ContextMenuInflater(Context context, Object owner) {
        super(context, owner);
    }
}
