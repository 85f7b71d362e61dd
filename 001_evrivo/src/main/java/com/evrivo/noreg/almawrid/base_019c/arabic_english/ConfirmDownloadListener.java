/*
 * Restarts a download when the dialog button is pressed. It clears the shared progress record and
 * switches the screen to its running state. It then either starts the pending loadTasks or sends
 * the launch intent back through processIntent with proceed set, and finally dismisses the dialog.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    ConfirmDownloadListener(DownloadProgressActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int which) {
        activity.progress.fraction = 0.0;
        activity.progress.lastUpdate = -1L;
        DownloadProgressActivity.showRunning(activity);
        if (activity.loadTasks != null) {
            ((TextView) activity.findViewById(R.id.load_base_progress_text_bottom)).setText(R.string.shdd_not_base_text_progress_bottom);
            DownloadProgressActivity.startLoad(activity, activity.loadTasks);
        } else {
            // The copy constructor is used, so the extra goes only on the new intent and getIntent
            // keeps its own extras.
            DownloadProgressActivity.processIntent(activity, new Intent(activity.getIntent()).putExtra("proceed", true));
        }
        parent.dismiss();
    }
}
