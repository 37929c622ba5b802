/*
 * Caches one wrapper per framework menu item and per submenu, so repeated lookups of the same
 * framework object return the same wrapper instance. A wrapper is built by MenuWrapperFactory on
 * the first lookup of each object and kept in a hash map keyed by that object. The clear and
 * remove methods drop entries, so a later lookup builds a fresh wrapper.
 */
package app.labyrinth;

import android.view.MenuItem;
import android.view.SubMenu;

import java.util.HashMap;
import java.util.Iterator;

abstract class BaseMenuWrapper<T> extends WrappedObject<T> {
    /**
     * Stays null until the first item lookup; the clear and remove methods check for that.
     */
    private HashMap<MenuItem, SupportMenuItem> menuItemMap;
    private HashMap<SubMenu, SubMenu> subMenuMap;

    BaseMenuWrapper(T object) {
        super(object);
    }

    /**
     * Null in gives null out and creates no map; a cache miss wraps the item and stores the
     * wrapper for later calls.
     */
    final SupportMenuItem getMenuItemWrapper(MenuItem frameworkItem) {
        if (frameworkItem != null) {
            if(this.menuItemMap == null) {
                this.menuItemMap = new HashMap<>();
            }

            SupportMenuItem wrapped = this.menuItemMap.get(frameworkItem);
            if(null == wrapped) {
                wrapped = MenuWrapperFactory.wrapMenuItem(frameworkItem);
                this.menuItemMap.put(frameworkItem, wrapped);
            }

            return wrapped;
        } else {
            return null;
        }
    }

    final SubMenu getSubMenuWrapper(SubMenu frameworkSubMenu) {
        if (frameworkSubMenu != null) {
            if(this.subMenuMap == null) {
                this.subMenuMap = new HashMap<>();
            }

            SubMenu wrapped = this.subMenuMap.get(frameworkSubMenu);
            if(null == wrapped) {
                wrapped = MenuWrapperFactory.wrapSubMenu(frameworkSubMenu);
                this.subMenuMap.put(frameworkSubMenu, wrapped);
            }

            return wrapped;
        } else {
            return null;
        }
    }

    final void clearWrappers() {
        if(this.menuItemMap != null) {
            this.menuItemMap.clear();
        }

        if(this.subMenuMap != null) {
            this.subMenuMap.clear();
        }

    }

    /**
     * Drops every cached entry whose item has the group id, removing through the iterator so the
     * key set can change during the walk.
     */
    final void removeItemsByGroup(int groupId) {
        if (this.menuItemMap != null) {
            Iterator<MenuItem> iterator = this.menuItemMap.keySet().iterator();

            while (iterator.hasNext()) {
                MenuItem item = iterator.next();
                if (groupId == item.getGroupId()) {
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Drops at most one entry: the first match found in hash-map order ends the loop.
     */
    final void removeItemById(int itemId) {
        if (this.menuItemMap != null) {
            Iterator<MenuItem> iterator = this.menuItemMap.keySet().iterator();

            while (iterator.hasNext()) {
                MenuItem item = iterator.next();
                if (itemId == item.getItemId()) {
                    iterator.remove();
                    break;
                }
            }

        }
    }
}
