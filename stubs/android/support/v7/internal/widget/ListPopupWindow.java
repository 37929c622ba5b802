package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Stand-in for the support library's list popup (the library is served only as AARs): a PopupWindow holding
 * a ListView, dropped down from an anchor view. The short method names are the ones its caller uses.
 */
public class ListPopupWindow extends PopupWindow {
    private final ListView list;
    private View anchor;

    public ListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.list = new ListView(context);
        setContentView(this.list);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(ListAdapter adapter) {
        this.list.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.list.setOnItemClickListener(listener);
    }

    /** Modal: the popup takes focus, so the list gets the keys. */
    public void ˊ(boolean modal) {
        setFocusable(modal);
    }

    /** The view the popup drops down from. */
    public void ˊ(View anchor) {
        this.anchor = anchor;
    }

    /** The content width in px. */
    public void ᐝ(int width) {
        setWidth(width);
    }

    /** The input method mode. */
    public void ʻ(int mode) {
        setInputMethodMode(mode);
    }

    /** Shows the popup below the anchor, or moves it there again when it shows. */
    public void ˎ() {
        if (isShowing()) {
            update(this.anchor, getWidth(), -1);
        } else {
            showAsDropDown(this.anchor);
        }
    }

    /** The list view. */
    public ListView ʽ() {
        return this.list;
    }

    /** Dismisses the popup. */
    public void ˏ() {
        dismiss();
    }

    /** Whether the popup shows. */
    public boolean ʻ() {
        return isShowing();
    }
}
