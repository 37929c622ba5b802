/*
 * Shows a MenuBuilder's items in a modal ListPopupWindow anchored to a view and acts as that
 * menu's presenter. show builds a fresh popup and MenuAdapter and sizes the popup to its widest
 * measured item, capped at contentWidth. It also registers a global layout listener on the
 * anchor's view tree, so the popup repositions or closes with the anchor. Clicks go through the
 * adapter to the menu's performItemAction, while dismissing clears the popup, closes the menu and
 * removes the layout listener. A submenu opens as a new presenter that shares the anchor and the
 * callback.
 */
package app.labyrinth;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.internal.view.menu.ListMenuItemView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class MenuPopupPresenter implements MenuPresenter,
        AdapterView.OnItemClickListener, View.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, PopupWindow.OnDismissListener
{

    private MenuBuilder menu;
    private MenuAdapter adapter;
    private LayoutInflater inflater;
    private Context context;
    /**
     * A FrameLayout that serves as the parent when item views are measured; it is created on first
     * use and then reused.
     */
    private ViewGroup measureParent;

    /**
     * Chooses the list the adapter shows: the non-action items when true, otherwise all visible
     * items.
     */
    private boolean showNonActionItems;

    /**
     * When true, every row the adapter binds is told to reserve space for an icon;
     * onSubMenuSelected sets it when any visible child has an icon.
     */
    boolean forceShowIcon;

    private ListPopupWindow popup;
    private int contentWidth;

    /**
     * Non-null while a global layout listener is registered; show decides from null whether to add
     * the listener.
     */
    private ViewTreeObserver treeObserver;
    private View anchorView;

    private Callback callback;

    public MenuPopupPresenter(Context context, MenuBuilder menu,
            View anchorView, boolean showNonActionItems)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.menu = menu;
        this.showNonActionItems = showNonActionItems;

        Resources res = context.getResources();
        // The width cap is the larger of half the screen width and the dialog width dimension. For
        // example, a 1080 px screen with a 320 px dimension gives a cap of 540.
        contentWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res
                .getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));

        this.anchorView = anchorView;
        // Once registered, the menu can call back into this presenter, for example through
        // updateMenuView and onCloseMenu.
        menu.addMenuPresenter(this);
    }

    // =================== MenuPopup Methods ===================

    @Override
    public boolean flagActionItems()
    {
        return false;
    }

    public void setForceShowIcon(boolean forceShow)
    {
        forceShowIcon = forceShow;
    }

    public boolean show()
    {
        // display the dialog

        popup = new ListPopupWindow(context, null, R.attr.popupMenuStyle);
        // A new popup and adapter are built on every call, so the list reflects the menu's items
        // at the time of showing.
        popup.setOnDismissListener(this);
        popup.setOnItemClickListener(this);

        adapter = new MenuAdapter(menu);
        popup.setAdapter(adapter);
        popup.setModal(true);

        final View anchor = this.anchorView;
        if (anchor == null)
        {
            // Without an anchor the popup object exists but is never shown, so isShowing reports
            // false and the method returns false.
            return false;
        }

        // The listener is added only the first time, and later calls just refresh the observer
        // reference, since an earlier observer can stop being alive.
        final boolean addGlobalListener = treeObserver == null;
        treeObserver = anchor.getViewTreeObserver(); // Refresh to latest
        if (addGlobalListener) treeObserver.addOnGlobalLayoutListener(this);

        popup.setAnchorView(anchor);
        // The popup takes the widest measured item but never exceeds the cap. For example, items
        // measuring 200 and 310 with a cap of 540 give 310.
        popup.setContentWidth(Math.min(measureContentWidth(adapter), contentWidth));
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.show();
        // Key events from the list go to onKey, where releasing MENU dismisses the popup.
        popup.getListView().setOnKeyListener(this);

        return true;
    }

    public void dismiss()
    {
        // The check covers a popup that onDismiss has already set to null.
        if (isShowing())
        {
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss()
    {
        // Runs on every dismissal of the popup. Clearing popup first makes isShowing false, so any
        // dismiss reached through menu.close finds nothing left to dismiss.
        popup = null;
        menu.close();
        if (treeObserver != null)
        {
            // An observer that is no longer alive cannot remove listeners, so a current observer
            // is fetched from the anchor before this listener is removed.
            if (!treeObserver.isAlive()) treeObserver = anchorView.getViewTreeObserver();
            treeObserver.removeGlobalOnLayoutListener(this);
            treeObserver = null;
        }

    }

    public boolean isShowing()
    {
        return popup != null && popup.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        final MenuAdapter adapter = this.adapter;
        // The click position is an adapter position, so itemAt maps it past the hidden expanded
        // item before the menu performs that item's action.
        adapter.menu.performItemAction(adapter.itemAt(position), 0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the release of MENU is consumed, and other keys and key-down events return false so
        // the list still handles them.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU)
        {
            dismiss();
            return true;
        }
        return false;
    }

    // =================== Internal Methods ===================

    private int measureContentWidth(ListAdapter adapter)
    {
        // Measures each item with no size limit and keeps the largest width, so an empty adapter
        // yields 0.
        int width = 0;
        View itemView = null;
        int itemType = 0;
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++)
        {
            final int positionType = adapter.getItemViewType(i);
            // A view is reused only across consecutive items of the same view type; a change of
            // type drops it so getView inflates a matching row.
            if (positionType != itemType)
            {
                itemType = positionType;
                itemView = null;
            }

            if (measureParent == null)
            {
                measureParent = new FrameLayout(context);
            }

            itemView = adapter.getView(i, itemView, measureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            width = Math.max(width, itemView.getMeasuredWidth());
        }

        return width;
    }

    static final int ITEM_LAYOUT = R.layout.abc_popup_menu_item_layout;

    // =================== Global Listener implementation =================

    @Override
    public void onGlobalLayout()
    {
        // Runs on every layout of the anchor's tree. If the anchor is gone or hidden the popup is
        // dismissed; otherwise show is called again to reposition it.
        if (isShowing())
        {
            final View anchor = anchorView;
            if (anchor == null || !anchor.isShown())
                dismiss();

            else if (isShowing())
                popup.show();
        }

    }

    // =================== implementations of not implemented methods =================

    @Override
    public void initForMenu(Context context, MenuBuilder menu)
    {

    }

    @Override
    public void updateMenuView(boolean cleared)
    {
        // Before the first show there is no adapter and nothing to refresh.
        // MenuAdapter.notifyDataSetChanged also recomputes the expanded index.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setCallback(Callback cb)
    {
        this.callback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu)
    {
        // A submenu with no visible items opens nothing and returns false.
        if (subMenu.hasVisibleItems())
        {
            MenuPopupPresenter subPopup = new MenuPopupPresenter(context, subMenu, anchorView,
                    false);
            subPopup.setCallback(callback);

            // The submenu reserves icon space if any of its visible children has an icon, so that
            // its rows line up.
            boolean preserveIconSpacing = false;
            final int count = subMenu.size();
            for (int i = 0; i < count; i++)
            {
                MenuItemImpl childItem = subMenu.getItem(i);
                if (childItem.isVisible() && childItem.getIcon() != null)
                {
                    preserveIconSpacing = true;
                    break;
                }
            }

            subPopup.setForceShowIcon(preserveIconSpacing);

            // The callback hears of the submenu only if its popup actually showed, which needs a
            // non-null anchor.
            if (subPopup.show())
            {
                if (callback != null) callback.onOpenSubMenu(subMenu);
                return true;
            }

        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing)
    {
        // Close notifications for any menu other than the one shown here are ignored.
        if(menu != this.menu) return;

        dismiss();

        // After dismissing, the close is passed on to the callback, if one is set.
        if (callback != null) callback.onCloseMenu(menu,allMenusAreClosing);
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item)
    {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item)
    {
        return false;
    }

    // ============================ Adapter ============================

    class MenuAdapter extends BaseAdapter
    {

        private MenuBuilder menu;
        /**
         * The position of the expanded item within the non-action list, or -1 when there is none;
         * the adapter hides that item.
         */
        private int expandedIndex = -1;

        public MenuAdapter(MenuBuilder menu)
        {
            this.menu = menu;
            findExpandedIndex();
        }

        @Override
        public int getCount()
        {
            ArrayList<MenuItemImpl> items = showNonActionItems ? menu.getNonActionItems() : menu
                    .getVisibleItems();
            // The hidden expanded item reduces the count by one; for example, 5 items with one
            // expanded give 4.
            if (expandedIndex < 0) return items.size();

            return items.size() - 1;
        }

        @Override
        public Object getItem(int position)
        {
            return itemAt(position);
        }

        public MenuItemImpl itemAt(int position)
        {
            ArrayList<MenuItemImpl> items = showNonActionItems ? menu.getNonActionItems() : menu
                    .getVisibleItems();

            // the expanded item is left out of the list, so skip over it
            if (expandedIndex >= 0 && position >= expandedIndex)
            {
                position++;
            }

            return items.get(position);

        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // ITEM_LAYOUT must inflate to a view that is a MenuView.ItemView, and a
                // ListMenuItemView when forceShowIcon is set, or the casts below throw
                // ClassCastException.
                convertView = inflater.inflate(ITEM_LAYOUT, parent, false);
            }

            MenuView.ItemView itemView = (MenuView.ItemView) convertView;
            if (forceShowIcon)
            {
                ((ListMenuItemView) convertView).setForceShowIcon(true);
            }
            itemView.initialize(itemAt(position), 0);
            return convertView;
        }

        void findExpandedIndex()
        {
            // The search runs over the outer presenter's menu, which is the same menu that show
            // passed to this adapter.
            final MenuItemImpl expandedItem = MenuPopupPresenter.this.menu.getExpandedItem();
            if (expandedItem != null)
            {
                final ArrayList<MenuItemImpl> items = MenuPopupPresenter.this.menu.getNonActionItems();
                final int count = items.size();
                for (int i = 0; i < count; i++)
                {
                    final MenuItemImpl item = items.get(i);
                    if (item == expandedItem)
                    {
                        expandedIndex = i;
                        return;
                    }
                }
            }
            expandedIndex = -1;
        }

        @Override
        public void notifyDataSetChanged()
        {
            // The index is recomputed before the base notification so that getCount and itemAt
            // agree with the menu's current expanded item when the list rebinds.
            findExpandedIndex();
            super.notifyDataSetChanged();
        }

    }

}
