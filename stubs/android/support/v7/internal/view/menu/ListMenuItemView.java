/*
 * Unlike the library's row, this stub shows only the title and icon, with no check mark, shortcut
 * or enabled state.
 */
package android.support.v7.internal.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.labyrinth.MenuItemImpl;
import app.labyrinth.MenuView;

/**
 * Stand-in for the support library's popup menu row (the library is served only as AARs): a text row with
 * the item's title, and its icon at the start when icons are forced on.
 */
public class ListMenuItemView extends TextView implements MenuView.ItemView {
    private boolean forceShowIcon;

    public ListMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForceShowIcon(boolean forceShow) {
        this.forceShowIcon = forceShow;
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        setText(itemData.getTitle());
        setCompoundDrawablesRelativeWithIntrinsicBounds(this.forceShowIcon ? itemData.getIcon() : null, null, null,
                null);
    }
}
