/*
 * Holds one menu item's title, icon, visibility, action and optional sub-menu. Setters that change
 * what presenters show notify the owning menu, which refreshes its presenters.
 * MenuBuilder.performItemAction calls invoke and reads the sub-menu.
 */
package app.labyrinth;

import android.graphics.drawable.Drawable;

/**
 * An item of a MenuBuilder: a title, an optional icon, and an action or a sub-menu.
 */
public class MenuItemImpl {
    private final MenuBuilder menu;
    private final CharSequence title;
    private Drawable icon;
    private boolean visible = true;
    private Runnable callback;
    /**
     * Package-private so that MenuBuilder.addSubMenu can set it after creating the item.
     */
    SubMenuBuilder subMenu;

    MenuItemImpl(MenuBuilder menu, CharSequence title) {
        this.menu = menu;
        this.title = title;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public MenuItemImpl setIcon(Drawable icon) {
        this.icon = icon;
        // Notifying the menu makes every presenter redraw with the new icon.
        this.menu.onItemsChanged();
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public MenuItemImpl setVisible(boolean visible) {
        this.visible = visible;
        this.menu.onItemsChanged();
        return this;
    }

    /**
     * The action run when the item is chosen.
     */
    public MenuItemImpl setCallback(Runnable callback) {
        // No presenter refresh happens here, since the callback changes nothing that is shown.
        this.callback = callback;
        return this;
    }

    public boolean hasSubMenu() {
        return this.subMenu != null;
    }

    public SubMenuBuilder getSubMenu() {
        return this.subMenu;
    }

    /**
     * Runs the item's action; false when it has none.
     */
    boolean invoke() {
        if (this.callback == null) {
            return false;
        }
        this.callback.run();
        return true;
    }
}
