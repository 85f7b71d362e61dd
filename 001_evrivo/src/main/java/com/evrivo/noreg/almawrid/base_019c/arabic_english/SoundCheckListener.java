/*
 * Each checkbox carries its DownloadItem as tag. A change copies the checked state into selected
 * and refreshes DownloadSelectedActivity.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.widget.CompoundButton;

final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadSelectedActivity activity;

    SoundCheckListener(DownloadSelectedActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onCheckedChanged(CompoundButton parent, boolean obj) {
        ((DownloadItem) parent.getTag()).selected = obj;
        activity.refreshUi();
    }
}
