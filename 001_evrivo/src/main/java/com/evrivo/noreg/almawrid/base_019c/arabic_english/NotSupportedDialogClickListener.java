package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

/**
 * OK on the "not supported" dialog removes it; its dismiss listener then closes the screen.
 */
final class NotSupportedDialogClickListener implements DialogInterface.OnClickListener {
    final LookupCardActivity activity;
    final int dialogId;

    NotSupportedDialogClickListener(LookupCardActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(dialogId);
    }
}
