package com.evrivo.settings;

import com.evrivo.core.Theme;

/**
 * A theme choice of PreferenceThemeDialog: the theme under its shown name.
 */
final class RegisterStatusMessages {
    final PreferenceThemeDialog dialog;
    final String name;
    final Theme theme;

    RegisterStatusMessages(PreferenceThemeDialog dialog, String name, Theme theme) {
        this.dialog = dialog;
        this.name = name;
        this.theme = theme;
    }

    @Override
    public final String toString() {
        return name;
    }
}
