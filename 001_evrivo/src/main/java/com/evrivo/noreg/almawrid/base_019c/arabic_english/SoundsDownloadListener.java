/*
 * Button handler for the sounds dialog that opens DownloadSelectedActivity for a result and stamps
 * sounds_dialog_last_shown with the current time.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.content.Intent;

import com.evrivo.settings.AppPrefs;

final class SoundsDownloadListener implements DialogInterface.OnClickListener {
    final DictionaryActivity activity;

    SoundsDownloadListener(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int id) {
        // The result comes back to DictionaryActivity.onActivityResult with request code 10.
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), DownloadSelectedActivity.class), 10);
        AppPrefs.getPreferences(activity.getApplicationContext()).edit().putLong("sounds_dialog_last_shown", System.currentTimeMillis()).commit();
        parent.dismiss();
    }
}
