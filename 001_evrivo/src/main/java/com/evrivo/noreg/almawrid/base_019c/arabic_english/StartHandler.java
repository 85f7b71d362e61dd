/*
 * Handles the start screen's messages. Code 200 continues start-up through proceedWhenReady. Code
 * 201 cancels pending tasks and shows a guard error dialog, whose button resets activation and
 * opens registration. Other codes do nothing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Handler;
import android.os.Message;

import com.evrivo.core.dialog.DialogUtils;
import com.evrivo.guard.GuardStatus;

final class StartHandler extends Handler {

    final Start start;

    StartHandler(Start start) {
        this.start = start;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
                Start.proceedWhenReady(start);
                break;
            case 201:
                start.cancelPendingTasks();
                GuardStatus message = (GuardStatus) msg.obj;

                // msg.obj must be a GuardStatus. BLOCKED, INVALID and MAX_USERS_EXCEEDED each have
                // their own text; any other status, null included, shows the expired-serial text.
                int titleId = message == GuardStatus.BLOCKED ?
                        R.string.guard_error_blocked :
                        message == GuardStatus.INVALID ? R.string.guard_error_serial_invalid :
                        message == GuardStatus.MAX_USERS_EXCEEDED ? R.string.guard_error_max_users_exceeded :
                        R.string.registration_msg_serial_expired;

                DialogUtils.showDialog(start, titleId, new RegistrationClickListener(start)).show();
                break;
        }
    }
}
