package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

/**
 * Closes the error dialog (2) and drops it, so the next error builds it with its own message.
 */
final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final LoadBase activity;

    ErrorDialogClickListener(LoadBase parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int id) {
        activity.removeDialog(2);
    }
}
