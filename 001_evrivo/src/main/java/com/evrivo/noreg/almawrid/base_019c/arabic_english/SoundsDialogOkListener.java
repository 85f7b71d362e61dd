/*
 * Button handler for the sounds dialog that saves the time under sounds_dialog_last_shown,
 * dismisses the dialog and restores the voice panel. It writes the same key as the cancel handler,
 * so both ways of closing record the time.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

import com.evrivo.settings.AppPrefs;

final class SoundsDialogOkListener implements DialogInterface.OnClickListener {
    final DictionaryActivity activity;

    SoundsDialogOkListener(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int id) {
        AppPrefs.getPreferences(activity.getApplicationContext()).edit().putLong("sounds_dialog_last_shown", System.currentTimeMillis()).commit();
        parent.dismiss();
        activity.restoreVoicePanel();
    }
}
