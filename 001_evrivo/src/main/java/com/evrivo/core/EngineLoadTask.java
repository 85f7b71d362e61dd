package com.evrivo.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.ActivationStore;
import com.evrivo.guard.GuardStatus;

/**
 * Opens the engine in the background for the launch screen, then checks the licence guard and
 * tells the screen's handler: 200 when the app may go on, 201 with the GuardStatus when it may
 * not. When the engine does not open, initEngine has already sent the user on (the download
 * screen, or the error that closes the screen), so nothing is sent.
 */
final class EngineLoadTask extends AsyncTask<Handler, Void, Boolean> {

    private final MainController controller;
    private final boolean restart;
    private Handler continuation;
    private GuardStatus status;

    EngineLoadTask(MainController controller, boolean restart) {
        this.controller = controller;
        this.restart = restart;
    }

    /**
     * @return null when the installation may run; otherwise why not. A package that needs no
     *         registration always may; one that needs it may while its activation is not over.
     */
    static GuardStatus checkGuard(Context context) {
        if (!AppUtils.isRegistrationRequired(context))
            return null;
        if (ActivationStore.getActivation(context) == null)
            return GuardStatus.INVALID;
        long expiration = ActivationStore.getExpirationTime(context);
        if (expiration != -1L && System.currentTimeMillis() > expiration)
            return GuardStatus.USAGE_PERIOD_EXPIRED;
        return null;
    }

    @Override
    protected Boolean doInBackground(Handler... handlers) {
        continuation = handlers[0];
        // After an update of the app, parts whose version or size no longer match are removed
        // before the engine opens them; the missing parts then lead to the download screen.
        BaseUpdater updater = new BaseUpdater(controller.context);
        if (updater.checkAppVersionChanged())
            updater.updateBases();
        if (!controller.initEngine(true, restart, true))
            return Boolean.FALSE;
        status = checkGuard(controller.context);
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (!loaded.booleanValue())
            return;
        if (status == null)
            continuation.sendEmptyMessage(200);
        else
            Message.obtain(continuation, 201, status).sendToTarget();
    }
}
