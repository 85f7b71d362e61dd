package com.evrivo.core.loadbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Knows whether BaseLoaderService is loading, and registers receivers for its broadcasts.
 */
public final class DownloadTracker {

    private static boolean active;

    static synchronized void setActive(boolean value) {
        active = value;
    }

    public static synchronized boolean isActive() {
        return active;
    }

    /**
     * Registers the receiver for the update, complete, error and paused broadcasts, then asks a
     * running service for its progress so the receiver starts with the current totals.
     */
    public static void register(Context context, BroadcastReceiver receiver) {
        String prefix = context.getPackageName();
        IntentFilter filter = new IntentFilter(prefix + ".ACTION_DOWNLOAD_UPDATE");
        filter.addAction(prefix + ".ACTION_DOWNLOAD_COMPLETE");
        filter.addAction(prefix + ".ACTION_DOWNLOAD_ERROR");
        filter.addAction(prefix + ".ACTION_DOWNLOAD_PAUSED");
        context.registerReceiver(receiver, filter);
        context.getContentResolver().notifyChange(BaseLoaderService.notificationUri, null);
    }
}
