package com.evrivo.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The chooser's screen only hosts the chooser, so it closes with it.
 */
final class ChoiceDismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    ChoiceDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
