package com.evrivo.settings;

import android.preference.Preference;

/**
 * Copies the ads agreement from its checkbox into the app's store, where isAdsAgreed reads it.
 */
final class AdsAgreeChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferenceBaseActivity activity;

    AdsAgreeChangeListener(PreferenceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        AppPrefs.getPreferences(activity).edit().putBoolean("key_ads_agree", (Boolean) newValue).commit();
        return true;
    }
}
