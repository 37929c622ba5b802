/*
 * Routes menu item action-bar calls to the right implementation. Items that implement
 * SupportMenuItem handle each call themselves, and any other item goes to a version helper picked
 * once by the static block from the running SDK level. The helpers form a chain: the Ics helper
 * inherits the Honeycomb helper and adds action-view expansion, while the base helper does nothing
 * and returns neutral values. setActionProvider has no helper path.
 */
package app.labyrinth;

import android.os.Build;
import android.util.Log;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public class MenuItemCompat {
    /**
     * Assigned by the static block when the class loads, before any static method runs, and every
     * branch of that block sets it, so callers never see it null.
     */
    static MenuItemCompat.MenuVersionImpl impl;

    public static void setShowAsAction(MenuItem item, int actionEnum) {
        if(item instanceof SupportMenuItem) {
            ((SupportMenuItem)item).setShowAsAction(actionEnum);
        } else {
            impl.setShowAsAction(item, actionEnum);
        }

    }

    public static MenuItem setActionView(MenuItem item, View view) {
        return item instanceof SupportMenuItem?((SupportMenuItem)item).setActionView(view):impl.setActionView(item, view);
    }

    /**
     * For other items the helper is used, and the base helper ignores the id and returns the item
     * unchanged.
     */
    public static MenuItem setActionViewById(MenuItem item, int resId) {
        return item instanceof SupportMenuItem?((SupportMenuItem)item).setActionView(resId):impl.setActionViewById(item, resId);
    }

    public static View getActionView(MenuItem item) {
        return item instanceof SupportMenuItem?((SupportMenuItem)item).getActionView():impl.getActionView(item);
    }

    /**
     * Has no version helper: an item that is not a SupportMenuItem only gets a warning in the log
     * and comes back unchanged, so the provider is not set.
     */
    public static MenuItem setActionProvider(MenuItem item, ActionProvider provider) {
        if(item instanceof SupportMenuItem) {
            return ((SupportMenuItem)item).setSupportActionProvider(provider);
        } else {
            Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem; ignoring");
            return item;
        }
    }

    public static boolean expandActionView(MenuItem item) {
        return item instanceof SupportMenuItem?((SupportMenuItem)item).expandActionView():impl.expandActionView(item);
    }

    public static boolean isActionViewExpanded(MenuItem item) {
        return item instanceof SupportMenuItem?((SupportMenuItem)item).isActionViewExpanded():impl.isActionViewExpanded(item);
    }

    static {
        // Example: SDK 13 fails the first test and passes the second, giving the Honeycomb helper,
        // whose expansion calls always return false; SDK 9 falls through to the base helper.
        int version = Build.VERSION.SDK_INT;
        if(version >= 14) {
            impl = new MenuItemCompat.IcsImpl();
        } else if(version >= 11) {
            impl = new MenuItemCompat.HoneycombImpl();
        } else {
            impl = new MenuItemCompat.BaseImpl();
        }

    }

    /**
     * Inherits the Honeycomb action-view calls and replaces only the two expansion calls with ones
     * that delegate to MenuItemIcs.
     */
    static class IcsImpl extends HoneycombImpl {
        IcsImpl() {
        }

        @Override
        public boolean expandActionView(MenuItem item) {
            return MenuItemIcs.expandActionView(item);
        }

        @Override
        public boolean isActionViewExpanded(MenuItem item) {
            return MenuItemIcs.isActionViewExpanded(item);
        }
    }

    /**
     * Forwards show-as-action and action-view calls to HoneycombMenuHelper; expansion is not
     * supported here, so both expansion calls report false.
     */
    static class HoneycombImpl implements MenuVersionImpl {
        HoneycombImpl() {
        }

        @Override
        public void setShowAsAction(MenuItem item, int actionEnum) {
            HoneycombMenuHelper.setShowAsAction(item, actionEnum);
        }

        @Override
        public MenuItem setActionView(MenuItem item, View view) {
            return HoneycombMenuHelper.setActionView(item, view);
        }

        @Override
        public MenuItem setActionViewById(MenuItem item, int resId) {
            return HoneycombMenuHelper.setActionViewById(item, resId);
        }

        @Override
        public View getActionView(MenuItem item) {
            return HoneycombMenuHelper.getActionView(item);
        }

        @Override
        public boolean expandActionView(MenuItem item) {
            return false;
        }

        @Override
        public boolean isActionViewExpanded(MenuItem item) {
            return false;
        }
    }

    /**
     * Fallback for the oldest versions: setters do nothing and return the same item, getActionView
     * gives null, and expansion reports false.
     */
    static class BaseImpl implements MenuVersionImpl {
        BaseImpl() {
        }

        @Override
        public void setShowAsAction(MenuItem item, int actionEnum) {
        }

        @Override
        public MenuItem setActionView(MenuItem item, View view) {
            return item;
        }

        @Override
        public MenuItem setActionViewById(MenuItem item, int resId) {
            return item;
        }

        @Override
        public View getActionView(MenuItem item) {
            return null;
        }

        @Override
        public boolean expandActionView(MenuItem item) {
            return false;
        }

        @Override
        public boolean isActionViewExpanded(MenuItem item) {
            return false;
        }
    }

    /**
     * Implemented by the three version helpers; it covers the calls that have a fallback for items
     * that are not SupportMenuItem.
     */
    interface MenuVersionImpl {
        void setShowAsAction(MenuItem item, int actionEnum);

        MenuItem setActionView(MenuItem item, View view);

        MenuItem setActionViewById(MenuItem item, int resId);

        View getActionView(MenuItem item);

        boolean expandActionView(MenuItem item);

        boolean isActionViewExpanded(MenuItem item);
    }

    /**
     * Expand and collapse callbacks for an item's action view, each returning a boolean.
     */
    public interface OnActionExpandListener {
        boolean onMenuItemActionExpand(MenuItem item);

        boolean onMenuItemActionCollapse(MenuItem item);
    }
}
