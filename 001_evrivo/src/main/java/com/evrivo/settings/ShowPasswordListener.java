/*
 * Switches the sync screen's password field between masked and plain text as its checkbox changes.
 */
package com.evrivo.settings;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * Shows the password in plain text while its checkbox is checked.
 */
final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceSyncActivity activity;

    ShowPasswordListener(PreferenceSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null transformation method shows the raw characters. Unchecking sets a new
        // PasswordTransformationMethod, which masks them again.
        activity.passwordView.setTransformationMethod(isChecked ? null : new PasswordTransformationMethod());
    }
}
