/*
 * Dismisses a dialog when it is cancelled, for example by the back key or a tap outside it.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DictionaryActivity activity;

    DialogCancelListener(DictionaryActivity dictionaryActivity) {
        activity = dictionaryActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
