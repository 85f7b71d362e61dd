/*
 * Handles a click on the register preference by starting RegistrationActivity for a result. The
 * settings activity tells this answer apart by request code 100.
 */
package com.evrivo.settings;

import android.content.Intent;
import android.preference.Preference;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.RegistrationActivity;

/**
 * Opens the registration screen; its result comes back with request code 100.
 */
final class RegisterClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceBaseActivity activity;

    RegisterClickListener(PreferenceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.startActivityForResult(new Intent(activity, RegistrationActivity.class), 100);
        // Returning true marks the click as handled.
        return true;
    }
}
