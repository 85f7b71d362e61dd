/*
 * Runs when its dialog is cancelled, for example by back or an outside touch, and puts focus back
 * on the dictionary's search input.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class FocusSearchCancelListener implements DialogInterface.OnCancelListener {
    final DictionaryActivity activity;

    FocusSearchCancelListener(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onCancel(DialogInterface parent) {
        activity.focusSearchInput();
    }
}
