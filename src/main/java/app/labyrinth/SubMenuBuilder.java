/*
 * A MenuBuilder subtype that adds nothing; only code in this package can construct it.
 */
package app.labyrinth;

import android.content.Context;

/**
 * The menu an item opens (MenuBuilder.addSubMenu).
 */
public class SubMenuBuilder extends MenuBuilder {
    SubMenuBuilder(Context context) {
        super(context);
    }
}
