/*
 * Exercises the menu compatibility layer: MenuItemCompat on framework and wrapped items, the
 * wrapper identity cache in BaseMenuWrapper, the popup list of MenuPopupPresenter, and
 * ActionBarCallbackImpl. The popup tests share one plain Activity and the heard list. presenter()
 * attaches a callback that records "open n" and "close n" with the menu size, so the assertions
 * check both what the popup did and the order of the callbacks. Popups are found through the
 * shadow application's latest popup window, so a test sees only the most recent one shown.
 */
package app.labyrinth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.ActionBarActivity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toolbar;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuCompatTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity and an
     * empty heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void menuItemCompatActsOnFrameworkAndSupportItems() {
        Menu menu = new Toolbar(activity).getMenu();
        // The same steps run on a bare framework item and on one wrapped by MenuWrapperFactory,
        // and both paths of MenuItemCompat must behave alike.
        for (MenuItem item : new MenuItem[] {menu.add("a"), MenuWrapperFactory.wrapMenuItem(menu.add("b"))}) {
            View view = new View(activity);
            // Marks the item's action view as collapsible before expanding it, so that
            // expandActionView has something to expand and returns true.
            MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            // setActionView hands back the same item it was given, which allows chained calls.
            assertSame(item, MenuItemCompat.setActionView(item, view));
            assertSame(view, MenuItemCompat.getActionView(item));
            assertTrue(MenuItemCompat.expandActionView(item));
            assertTrue(MenuItemCompat.isActionViewExpanded(item));
            // Collapsing through the item itself must show up in the compat query.
            item.collapseActionView();
            assertFalse(MenuItemCompat.isActionViewExpanded(item));
        }
    }

    @Test
    public void baseMenuWrapperCachesWrappersUntilRemoved() {
        // An empty anonymous subclass wrapping null is enough, because only the caching methods
        // are used.
        BaseMenuWrapper<Object> wrapper = new BaseMenuWrapper<Object>(null) {};
        RoboMenu menu = new RoboMenu(activity);
        // a and b share id 7 and group 1, while c has id 8 and group 2. This lets removal by id
        // and removal by group be told apart.
        MenuItem a = menu.add(1, 7, 0, "a"), b = menu.add(1, 7, 0, "b"), c = menu.add(2, 8, 0, "c");
        SubMenu sub = menu.addSubMenu("s");
        SupportMenuItem wa = wrapper.getMenuItemWrapper(a), wb = wrapper.getMenuItemWrapper(b);
        SupportMenuItem wc = wrapper.getMenuItemWrapper(c);
        SubMenu ws = wrapper.getSubMenuWrapper(sub);
        // Asking again for the same item or submenu returns the cached wrapper rather than a new
        // one.
        assertSame(wa, wrapper.getMenuItemWrapper(a));
        assertSame(ws, wrapper.getSubMenuWrapper(sub));
        // Wrappers write through to the item and submenu they wrap.
        wa.setTitle("x");
        assertEquals("x", a.getTitle());
        ws.add("y");
        assertEquals(1, sub.size());
        wrapper.removeItemById(7);
        // The XOR expects exactly one of the two id-7 wrappers to survive, so removal by id drops
        // a single cache entry even when two items share that id.
        assertTrue(wa == wrapper.getMenuItemWrapper(a) ^ wb == wrapper.getMenuItemWrapper(b));
        wa = wrapper.getMenuItemWrapper(a);
        wb = wrapper.getMenuItemWrapper(b);
        // Group 1 holds both a and b, so both must get fresh wrappers, while c in group 2 keeps
        // its cached one.
        wrapper.removeItemsByGroup(1);
        assertNotSame(wa, wrapper.getMenuItemWrapper(a));
        assertNotSame(wb, wrapper.getMenuItemWrapper(b));
        assertSame(wc, wrapper.getMenuItemWrapper(c));
    }

    /**
     * The anchor is set as the content view so that it is attached. Passing anchored false hands
     * the presenter a null anchor instead.
     */
    private MenuPopupPresenter presenter(MenuBuilder menu, boolean anchored) {
        View anchor = new View(activity);
        activity.setContentView(anchor);
        MenuPopupPresenter p = new MenuPopupPresenter(activity, menu, anchored ? anchor : null, true);
        p.setCallback(new MenuPresenter.Callback() {
            // m.size() counts hidden items as well, as the later "close 2" shows.
            public void onCloseMenu(MenuBuilder m, boolean all) { heard.add("close " + m.size()); }
            public boolean onOpenSubMenu(MenuBuilder m) { heard.add("open " + m.size()); return true; }
        });
        return p;
    }

    private PopupWindow latest() {
        // Returns null if no popup was ever shown, which the no-anchor test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView list(PopupWindow popup) {
        return (ListView) popup.getContentView();
    }

    private CharSequence title(PopupWindow popup, int position) {
        // The adapter's items are MenuItemImpl objects, so the row title is read from them
        // directly.
        return ((MenuItemImpl) list(popup).getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void popupShowsVisibleItemsCappedAndRunsTheClickedOne() {
        MenuBuilder menu = new MenuBuilder(activity);
        // Hidden items are left out of the list, so only one row is expected.
        menu.add("hidden").setVisible(false);
        // A 2000-character title pushes the measured width above the cap checked below.
        String wide = "w".repeat(2000);
        menu.add(wide).setCallback(() -> heard.add("ran"));
        MenuPopupPresenter p = presenter(menu, true);
        assertTrue(p.show());
        PopupWindow popup = latest();
        assertTrue(popup.isShowing());
        assertEquals(1, list(popup).getAdapter().getCount());
        assertEquals(wide, title(popup, 0));
        android.content.res.Resources res = activity.getResources();
        // Width is capped at the larger of half the screen width and the
        // abc_config_prefDialogWidth dimension. For instance, a 720 px screen with a 320 px
        // dimension gives a cap of 360.
        assertEquals(Math.max(res.getDisplayMetrics().widthPixels / 2,
                res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth)), popup.getWidth());
        // Clicking row 0 runs the item's callback, dismisses the popup and reports a close for the
        // whole menu. So "ran" comes before "close 2", and the 2 includes the hidden item.
        list(popup).performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertEquals(List.of("ran", "close 2"), heard);
    }

    @Test
    public void subMenuOpensInNewPopupAndTellsCallback() {
        MenuBuilder menu = new MenuBuilder(activity);
        menu.addSubMenu("more").add("inner");
        MenuPopupPresenter p = presenter(menu, true);
        p.show();
        // The submenu row opens a second popup listing its one item and reports the open with size
        // 1; no close is reported.
        list(latest()).performItemClick(null, 0, 0);
        PopupWindow second = latest();
        assertTrue(second.isShowing());
        assertEquals("inner", title(second, 0));
        assertEquals(List.of("open 1"), heard);
    }

    @Test
    public void menuKeyReleaseDismissesAndClosesMenu() {
        MenuBuilder menu = new MenuBuilder(activity);
        menu.add("a");
        MenuPopupPresenter p = presenter(menu, true);
        p.show();
        View list = list(latest());
        // The MENU key going down is not consumed and leaves the popup up. Only the key release
        // dismisses it and reports the close.
        assertFalse(p.onKey(list, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(p.isShowing());
        assertTrue(p.onKey(list, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(latest().isShowing());
        assertEquals(List.of("close 1"), heard);
    }

    @Test
    public void noAnchorShowsNothing() {
        MenuBuilder menu = new MenuBuilder(activity);
        menu.add("a");
        // Without an anchor, show() returns false and no popup window is ever created.
        assertFalse(presenter(menu, false).show());
        assertNull(latest());
    }

    @Test
    public void actionBarCallbackInflatesForItsActivityAndWrapsModes() {
        ActionBarActivity bar = Robolectric.buildActivity(ActionBarActivity.class).setup().get();
        ActionBarCallbackImpl callback = new ActionBarCallbackImpl(bar);
        // The support menu inflater keeps the activity in its mRealOwner field, which is read by
        // reflection.
        assertSame(bar, ReflectionHelpers.getField(callback.getSupportMenuInflater(), "mRealOwner"));
        // The dynamic proxy answers true to every callback method, so creating the action mode is
        // accepted.
        ActionMode mode = bar.startActionMode((ActionMode.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ActionMode.Callback.class}, (o, m, args) -> true));
        // The compat wrapper writes the title through to the framework mode and exposes that
        // mode's own menu object.
        ActionModeCompat compat = callback.createActionModeWrapper(bar, mode);
        compat.setTitle("t");
        assertEquals("t", mode.getTitle());
        assertSame(mode.getMenu(), compat.getMenu());
    }
}
