package com.evrivo.core.adapter.menu;

import android.content.Context;
import android.view.View;

/**
 * One entry of a menu list: it makes and fills its own row view and acts when chosen.
 */
public abstract class MenuEntry {

    private final Context context;

    public MenuEntry(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public abstract View createView();

    public abstract void bindView(View view);

    public abstract void onClick();
}
