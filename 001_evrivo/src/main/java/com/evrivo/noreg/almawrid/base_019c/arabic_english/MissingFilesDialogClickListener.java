package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

/**
 * After "no card" or the list of files not found on the card, back to the copy instructions
 * (step 3), for the card's state at that time.
 */
final class MissingFilesDialogClickListener implements DialogInterface.OnClickListener {
    final LoadBase activity;

    MissingFilesDialogClickListener(LoadBase parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int id) {
        parent.dismiss();
        activity.showStorageError();
    }
}
