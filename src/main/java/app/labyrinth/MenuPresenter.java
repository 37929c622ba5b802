/*
 * Lets MenuBuilder drive a display without knowing how it draws.
 */
package app.labyrinth;

import android.content.Context;

/**
 * Shows a MenuBuilder. The menu reaches its registered presenters when its items change, when an item with
 * a sub-menu is chosen and when it closes.
 */
public interface MenuPresenter {
    /**
     * Called by MenuBuilder.addMenuPresenter right after registration.
     */
    void initForMenu(Context context, MenuBuilder menu);

    /**
     * MenuBuilder passes false on every item change.
     */
    void updateMenuView(boolean cleared);

    /**
     * A true return keeps the menu open in performItemAction.
     */
    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    /**
     * MenuBuilder.close always passes true.
     */
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean flagActionItems();

    boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

    boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);

    /**
     * Told when a presenter opens a sub-menu or its menu closes.
     */
    interface Callback {
        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

        boolean onOpenSubMenu(MenuBuilder subMenu);
    }
}
