/*
 * Static pass-throughs to the framework MenuItem's action-view methods, returning its results; the
 * class cannot be instantiated.
 */
package app.labyrinth;

import android.view.MenuItem;

/**
 * Action-view expansion calls onto the framework MenuItem (API 14 and up).
 */
final class MenuItemIcs {
    private MenuItemIcs() {
    }

    static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }

    static boolean isActionViewExpanded(MenuItem item) {
        return item.isActionViewExpanded();
    }
}
