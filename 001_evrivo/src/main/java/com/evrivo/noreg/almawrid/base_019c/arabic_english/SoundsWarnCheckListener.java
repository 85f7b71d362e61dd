/*
 * Saves the inverse of the checkbox state as show_warn_about_sounds_dialog, so checking the box
 * turns the warning off and unchecking it turns the warning back on.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.widget.CompoundButton;

import com.evrivo.settings.AppPrefs;

final class SoundsWarnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DictionaryActivity activity;

    SoundsWarnCheckListener(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onCheckedChanged(CompoundButton parent, boolean obj) {
        AppPrefs.getPreferences(activity.getApplicationContext()).edit().putBoolean("show_warn_about_sounds_dialog", !obj).commit();
    }
}
