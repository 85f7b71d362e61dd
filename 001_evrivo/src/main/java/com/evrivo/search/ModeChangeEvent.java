package com.evrivo.search;

import android.graphics.drawable.Drawable;

import com.evrivo.core.search.SearchType;

/**
 * The mode picked in a ModeMenu, with the icon that stands for it.
 */
public final class ModeChangeEvent {
    private final SearchType type;
    private final Drawable icon;

    public ModeChangeEvent(SearchType type, Drawable icon) {
        this.type = type;
        this.icon = icon;
    }

    public final SearchType getType() {
        return type;
    }

    public final Drawable getIcon() {
        return icon;
    }
}
