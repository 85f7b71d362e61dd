package com.evrivo.settings;

import com.evrivo.core.Theme;

/**
 * A theme choice of PreferenceThemeDialog, shown by the theme's name; the dialog takes the
 * choice by its position.
 */
final class ThemeChoice {
    final String name;

    ThemeChoice(PreferenceThemeDialog dialog, String name, Theme theme) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
