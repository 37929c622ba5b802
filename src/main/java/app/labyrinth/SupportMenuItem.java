/*
 * Extends the platform MenuItem with one call that attaches an ActionProvider and returns the item
 * itself for chaining.
 */
package app.labyrinth;

import android.view.ActionProvider;
import android.view.MenuItem;

/**
 * A menu item MenuItemCompat calls directly. Besides setSupportActionProvider it uses setShowAsAction, both
 * setActionView forms, getActionView, expandActionView and isActionViewExpanded, which come from MenuItem.
 */
public interface SupportMenuItem extends MenuItem {
    SupportMenuItem setSupportActionProvider(ActionProvider provider);
}
