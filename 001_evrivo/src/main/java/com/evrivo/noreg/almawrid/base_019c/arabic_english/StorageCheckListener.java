package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.widget.CompoundButton;

/**
 * The checked storage radio becomes the storage of the download, and the totals are counted for
 * it again.
 */
final class StorageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadSelectedActivity activity;

    StorageCheckListener(DownloadSelectedActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            for (StorageLocation location : StorageLocation.values()) {
                if (location.radioFor(activity) == button) {
                    activity.storageLocation = location;
                }
            }
            DownloadSelectedActivity.onSelectionChanged(activity);
        }
    }
}
