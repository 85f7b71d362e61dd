package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

/**
 * After "no card" the copy instructions are shown again, for the card's state at that time.
 */
final class SdcardDialogClickListener implements DialogInterface.OnClickListener {
    final LoadBase activity;

    SdcardDialogClickListener(LoadBase parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int id) {
        parent.dismiss();
        activity.showStorageError();
    }
}
