package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

/**
 * OK in the confirm dialog of the download screen starts the download.
 */
final class StartDownloadListener implements DialogInterface.OnClickListener {
    final DownloadSelectedActivity activity;

    StartDownloadListener(DownloadSelectedActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int id) {
        DownloadSelectedActivity.startDownload(activity);
        parent.dismiss();
    }
}
