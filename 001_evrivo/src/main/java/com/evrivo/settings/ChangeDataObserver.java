/*
 * Relays a content change to the settings screen. onChange may run on the handler's thread, so the
 * ChangeDataCallback is posted through runOnUiThread to reapply the window style.
 */
package com.evrivo.settings;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches PreferenceBaseActivity.changeDataUri and runs the callback on the screen's thread.
 */
final class ChangeDataObserver extends ContentObserver {
    final PreferenceBaseActivity activity;
    final ChangeDataCallback callback;

    ChangeDataObserver(PreferenceBaseActivity activity, Handler handler, ChangeDataCallback callback) {
        super(handler);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // selfChange is ignored, so every change repaints the screen.
        activity.runOnUiThread(callback);
    }
}
