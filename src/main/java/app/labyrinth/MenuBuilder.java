/*
 * Keeps an ordered list of items and a list of presenters, and keeps the presenters in step with
 * the items. Adding an item, or changing an item's icon or visibility, calls onItemsChanged, which
 * asks every presenter to refresh. performItemAction runs an item and then either lets a presenter
 * open its sub-menu or closes the menu; close tells every presenter.
 */
package app.labyrinth;

import android.content.Context;

import java.util.ArrayList;

/**
 * A menu of MenuItemImpl, shown by the presenters registered on it.
 */
public class MenuBuilder {
    private final Context context;
    private final ArrayList<MenuItemImpl> items = new ArrayList<>();
    private final ArrayList<MenuPresenter> presenters = new ArrayList<>();
    private boolean isClosing;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public MenuItemImpl add(CharSequence title) {
        MenuItemImpl item = new MenuItemImpl(this, title);
        this.items.add(item);
        onItemsChanged();
        return item;
    }

    public SubMenuBuilder addSubMenu(CharSequence title) {
        SubMenuBuilder subMenu = new SubMenuBuilder(this.context);
        // The sub-menu hangs off a new item with the given title and shares this menu's context.
        add(title).subMenu = subMenu;
        return subMenu;
    }

    public int size() {
        return this.items.size();
    }

    public MenuItemImpl getItem(int index) {
        return this.items.get(index);
    }

    public boolean hasVisibleItems() {
        return !getVisibleItems().isEmpty();
    }

    /**
     * Builds a new list on every call, so hasVisibleItems walks all items each time.
     */
    public ArrayList<MenuItemImpl> getVisibleItems() {
        ArrayList<MenuItemImpl> visible = new ArrayList<>();
        for (MenuItemImpl item : this.items) {
            if (item.isVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    /**
     * No presenter here puts items in an action bar, so every visible item is a non-action one.
     */
    public ArrayList<MenuItemImpl> getNonActionItems() {
        return getVisibleItems();
    }

    /**
     * Items here have no action views to expand, so none is expanded.
     */
    public MenuItemImpl getExpandedItem() {
        return null;
    }

    public void addMenuPresenter(MenuPresenter presenter) {
        this.presenters.add(presenter);
        // The presenter is initialised at once, so it reads the menu as it stands when registered.
        presenter.initForMenu(this.context, this);
    }

    void onItemsChanged() {
        for (MenuPresenter presenter : this.presenters) {
            presenter.updateMenuView(false);
        }
    }

    /**
     * Runs the item's action, or opens its sub-menu through the presenters. The menu closes unless a
     * sub-menu opened. Flags are not read.
     */
    public boolean performItemAction(MenuItemImpl item, int flags) {
        // The callback runs first, even when the item also has a sub-menu.
        boolean invoked = item.invoke();
        if (item.hasSubMenu()) {
            boolean opened = false;
            for (MenuPresenter presenter : this.presenters) {
                // The |= still asks every presenter, even after one has opened the sub-menu.
                opened |= presenter.onSubMenuSelected(item.getSubMenu());
            }
            if (opened) {
                // An opened sub-menu keeps this menu open and reports the action handled, whether
                // or not a callback ran.
                return true;
            }
        }
        // Example: an item with no callback whose sub-menu no presenter opens closes the menu and
        // returns false.
        close();
        return invoked;
    }

    /**
     * Tells every presenter the menu closes; a close started while closing is ignored.
     */
    public void close() {
        // A presenter whose onCloseMenu calls close again ends here instead of notifying every
        // presenter a second time.
        if (this.isClosing) {
            return;
        }
        this.isClosing = true;
        for (MenuPresenter presenter : this.presenters) {
            presenter.onCloseMenu(this, true);
        }
        this.isClosing = false;
    }
}
