package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

/**
 * OK on the "licence accepted" dialog: stores the registration and goes on to the start screen.
 */
final class SuccessListener implements DialogInterface.OnClickListener {
    final RegistrationActivity activity;

    SuccessListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        RegistrationActivity.saveRegistration(activity);
    }
}
