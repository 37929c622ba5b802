/*
 * Static wrappers over the MenuItem show-as-action and action-view methods, which exist only from
 * API 11.
 */
package app.labyrinth;

import android.view.MenuItem;
import android.view.View;

/**
 * Show-as-action and action-view calls onto the framework MenuItem (API 11 and up).
 */
final class HoneycombMenuHelper {
    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private HoneycombMenuHelper() {
    }

    static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    static MenuItem setActionView(MenuItem item, View view) {
        // Returns the item itself, as the framework call does, so calls can chain.
        return item.setActionView(view);
    }

    static MenuItem setActionViewById(MenuItem item, int resId) {
        return item.setActionView(resId);
    }

    static View getActionView(MenuItem item) {
        return item.getActionView();
    }
}
