/*
 * Dismisses a dialog when it is cancelled, the same way DialogCancelListener does.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final DictionaryActivity activity;

    DismissOnCancelListener(DictionaryActivity a) {
        activity = a;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
