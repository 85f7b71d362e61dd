package com.evrivo.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Runs the dialog's OK listener without closing the dialog, which shows the check's progress.
 */
final class PositiveButtonListener implements View.OnClickListener {
    final PreferenceSyncParameterDialog preference;
    final AlertDialog dialog;

    PositiveButtonListener(PreferenceSyncParameterDialog preference, AlertDialog dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        preference.okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
