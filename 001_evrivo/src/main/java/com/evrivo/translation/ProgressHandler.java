/*
 * Builds a blocking, indeterminate progress dialog for an activity and shows or hides it through
 * handler messages. The dialog appears only after a short delay, so loads that finish quickly
 * never show it. A pending show can be cancelled before it fires.
 */
package com.evrivo.translation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * Messages must be handled on the thread that owns this handler's looper, because they touch the
 * dialog directly.
 */
public final class ProgressHandler extends Handler {
    public ProgressHandler(Activity activity){
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.shdd_direction_weit_title));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    ProgressDialog dialog;
    Activity activity;

    public final boolean isDialogShowing() {
        return dialog.isShowing();
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 0 posts message 13 after 500 ms. Message 13 shows the dialog unless it is
        // already showing or the activity is finishing. Message 14 drops a pending 13 and
        // dismisses the dialog.
        switch (msg.what) {
            case 0:
                sendMessageDelayed(this.obtainMessage(13), 500);
                return;

            case 13:
                // A finishing activity is skipped because its window is being torn down and cannot
                // host a new dialog.
                if ((dialog != null && dialog.isShowing()) || activity.isFinishing()) {
                    return;
                }
                dialog.show();
                return;

            case 14:
                removeMessages(13);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                return;
        }

        // Any other message code falls through to the base Handler unchanged.
        super.handleMessage(msg);
    }
}
