package com.evrivo.settings;

import android.widget.CompoundButton;

/**
 * Enables the register button only while the user agreement is accepted.
 */
final class LicenseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceSyncRegisterActivity activity;

    LicenseCheckListener(PreferenceSyncRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.registerButton.setEnabled(isChecked);
    }
}
