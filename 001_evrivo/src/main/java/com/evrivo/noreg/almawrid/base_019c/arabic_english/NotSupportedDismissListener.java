package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

/**
 * Without multiple selection the caller gets no cards, so the screen closes with the dialog.
 */
final class NotSupportedDismissListener implements DialogInterface.OnDismissListener {
    final LookupCardActivity activity;

    NotSupportedDismissListener(LookupCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
