package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.evrivo.core.AppSettings;

/**
 * Forward on the offline screen: from the list of missing parts (step 2) to the copy instructions
 * (step 3); from there it checks the card. With no card mounted dialog 3 tells so; with the word
 * parts missing from it dialog 4 lists their paths (step 4); with them in place the base opens
 * from the card.
 */
final class OfflineForwardClickListener implements View.OnClickListener {
    final LoadBase activity;

    OfflineForwardClickListener(LoadBase parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(View view) {
        if (activity.step == 2) {
            activity.showStorageError();
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            activity.showDialog(3);
        } else if (LoadBase.hasDictionaryParts(activity)) {
            // The parts were copied to the external card (storage 1), so the base is read there.
            AppSettings.setStorageBase(1);
            activity.setResult(Activity.RESULT_OK);
            activity.openBase();
        } else {
            activity.step = 4;
            activity.showDialog(4);
        }
    }
}
