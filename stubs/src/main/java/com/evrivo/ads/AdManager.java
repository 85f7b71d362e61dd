package com.evrivo.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stands in for the ad SDK's manager: one per process. It fetches no ads (the app reads them from
 * the news feed); starting it tells the screen that shows ads and news (its update callback) on the
 * main thread that the ads were updated, and a callback set after the start hears so at once.
 */
public final class AdManager {
    private static AdManager instance;

    private final Handler mainHandler;
    private Runnable updateCallback;
    private boolean started;

    private AdManager(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts the ad session once; a callback set by then is told of the update.
     */
    public synchronized void start() {
        if (!started) {
            started = true;
            if (updateCallback != null) {
                mainHandler.post(updateCallback);
            }
        }
    }

    /**
     * @param callback run on the main thread when ads are updated, and soon when set after the
     *        start, the ads being up to date; null for none
     */
    public synchronized void setUpdateCallback(Runnable callback) {
        updateCallback = callback;
        if (started && callback != null) {
            mainHandler.post(callback);
        }
    }
}
