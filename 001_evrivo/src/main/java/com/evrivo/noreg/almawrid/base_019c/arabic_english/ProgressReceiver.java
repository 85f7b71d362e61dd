/*
 * Receives download broadcasts and routes each one to static helpers of DownloadProgressActivity.
 * Update broadcasts change the activity's shared progress values and then redraw the screen, while
 * any other action is passed on with its action string.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProgressReceiver extends BroadcastReceiver {
    final DownloadProgressActivity activity;

    ProgressReceiver(DownloadProgressActivity parent) {
        // The byte argument only selects the private constructor, and its value is never read.
        this(parent, (byte) 0);
    }

    private ProgressReceiver(DownloadProgressActivity parent, byte nothing) {
        super();
        this.activity = parent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Update broadcasts apply progress and refresh the views. Every other action goes to
        // handleDownloadEvent. Intents must carry an action.
        if (action.equals("com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_UPDATE")) {
            // applyUpdate runs first so that the refresh just below draws the new values.
            DownloadProgressActivity.applyUpdate(activity, intent);
            DownloadProgressActivity.refreshIfActive(activity);
            return;
        }
        DownloadProgressActivity.handleDownloadEvent(activity, intent, action);
    }
}
