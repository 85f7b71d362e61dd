package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Waits on the main thread while the engine is loading, with the progress dialog up, then opens
 * the base. Cancelling the dialog ends the wait.
 */
final class OpenBaseRunnable implements Runnable {
    final LoadBase activity;
    final ProgressDialog dialog;
    final Handler handler;
    private boolean shown;

    OpenBaseRunnable(LoadBase parent, ProgressDialog dialog, Handler handler) {
        this.activity = parent;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (!shown) {
            shown = true;
            dialog.show();
        } else if (!dialog.isShowing()) {
            return;
        }
        if (((LaunchApplication) activity.getApplication()).getCurrentSession().getLoader().isLoading()) {
            handler.postDelayed(this, 200L);
        } else {
            dialog.dismiss();
            activity.openBase();
        }
    }
}
