package com.evrivo.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the store page of the widget package: request code 1 to install it, 2 to update it.
 */
final class WidgetClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceBaseActivity activity;

    WidgetClickListener(PreferenceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName() + ".widget"));
        activity.startActivityForResult(intent, activity.isWidgetInstalled() ? 2 : 1);
        return true;
    }
}
