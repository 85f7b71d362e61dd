/*
 * Handles clicks on a button by passing the held DownloadProgressActivity to its static
 * togglePause. It keeps no state of its own.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

/**
 * Forwards the cancel button click to DownloadProgressActivity.togglePause.
 */
final class CancelClickListener implements View.OnClickListener {
    final DownloadProgressActivity activity;

    CancelClickListener(DownloadProgressActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(View view) {
        DownloadProgressActivity.togglePause(activity);
    }
}
