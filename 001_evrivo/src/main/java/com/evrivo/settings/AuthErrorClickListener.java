package com.evrivo.settings;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * From the failed account check, opens the sync account screen to enter other credentials.
 */
final class AuthErrorClickListener implements DialogInterface.OnClickListener {
    final AuthCheckTask task;

    AuthErrorClickListener(AuthCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferenceBaseSyncActivity activity = task.listener.activity;
        activity.startActivity(new Intent(activity, PreferenceSyncActivity.class));
        dialog.dismiss();
    }
}
