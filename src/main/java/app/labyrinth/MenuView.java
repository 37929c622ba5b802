/*
 * Marks views that display menu items; each row is bound to one item and a menu type.
 */
package app.labyrinth;

/**
 * A view that shows menu items.
 */
public interface MenuView {
    /**
     * One row of a menu view, bound to an item.
     */
    interface ItemView {
        void initialize(MenuItemImpl itemData, int menuType);
    }
}
