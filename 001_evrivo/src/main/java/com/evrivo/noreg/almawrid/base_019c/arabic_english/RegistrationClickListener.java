package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.content.Intent;

import com.evrivo.guard.ActivationStore;

final class RegistrationClickListener implements DialogInterface.OnClickListener {

    final Start start;

    RegistrationClickListener(Start start) {
        this.start = start;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The guard refused the stored activation, so it no longer counts: RegistrationActivity
        // asks for a serial again instead of passing the user back to Start.
        ActivationStore.setActivated(start, false);
        Intent reg = new Intent(start, RegistrationActivity.class);
        reg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start.startActivity(reg);
        start.finish();
    }
}
