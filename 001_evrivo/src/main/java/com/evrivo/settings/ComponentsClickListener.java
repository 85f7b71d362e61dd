package com.evrivo.settings;

import android.content.Intent;
import android.preference.Preference;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.DownloadSelectedActivity;

/**
 * Opens the download screen for the missing components; its result comes back with request code
 * 10.
 */
final class ComponentsClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceBaseActivity activity;

    ComponentsClickListener(PreferenceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.startActivityForResult(new Intent(activity, DownloadSelectedActivity.class), 10);
        return true;
    }
}
