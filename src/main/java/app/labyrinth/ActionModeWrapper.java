/*
 * Adapts a framework ActionMode to ActionModeCompat by holding it and forwarding every title,
 * subtitle, custom-view, menu, invalidate and finish call unchanged, so the wrapper and the
 * framework mode stay one live mode. Only getMenuInflater differs and builds its own inflater.
 */
package app.labyrinth;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * An ActionModeCompat over a framework action mode: each call goes to the framework mode; its menu inflater
 * is bound to the given context.
 */
class ActionModeWrapper extends ActionModeCompat {
    private final Context context;
    /**
     * The framework mode every call goes to; finishing through this wrapper finishes that mode.
     */
    private final ActionMode mode;

    ActionModeWrapper(Context context, ActionMode mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.mode.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        this.mode.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.mode.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        this.mode.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        this.mode.setCustomView(view);
    }

    @Override
    public void invalidate() {
        this.mode.invalidate();
    }

    @Override
    public void finish() {
        this.mode.finish();
    }

    @Override
    public Menu getMenu() {
        return this.mode.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return this.mode.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return this.mode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return this.mode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new inflater on each call with the context as both context and owner, so items'
        // onClick methods must be defined on that context's class.
        return new ContextMenuInflater(this.context, this.context);
    }
}
