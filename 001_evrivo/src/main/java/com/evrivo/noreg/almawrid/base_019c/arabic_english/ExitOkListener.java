/*
 * Button handler that dismisses its dialog, cancels the download through cancelDownload, and then
 * finishes the activity.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class ExitOkListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    ExitOkListener(DownloadProgressActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int which) {
        parent.dismiss();
        activity.cancelDownload();
        activity.finish();
    }
}
