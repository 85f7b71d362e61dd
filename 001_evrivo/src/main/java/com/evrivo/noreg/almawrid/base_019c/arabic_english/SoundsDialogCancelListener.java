/*
 * When the sounds dialog is cancelled, saves the current time under sounds_dialog_last_shown in
 * the app preferences and brings back the voice panel.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

import com.evrivo.settings.AppPrefs;

final class SoundsDialogCancelListener implements DialogInterface.OnCancelListener {
    final DictionaryActivity activity;

    SoundsDialogCancelListener(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onCancel(DialogInterface parent) {
        // commit writes synchronously, so the time is stored before the panel is restored.
        AppPrefs.getPreferences(activity.getApplicationContext()).edit().putLong("sounds_dialog_last_shown", System.currentTimeMillis()).commit();
        activity.restoreVoicePanel();
    }
}
