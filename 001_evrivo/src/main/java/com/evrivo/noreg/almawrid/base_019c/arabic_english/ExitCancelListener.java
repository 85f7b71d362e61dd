/*
 * Button handler that only dismisses its dialog, leaving the download and the screen as they were.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    ExitCancelListener(DownloadProgressActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface parent, int id) {
        parent.dismiss();
    }
}
