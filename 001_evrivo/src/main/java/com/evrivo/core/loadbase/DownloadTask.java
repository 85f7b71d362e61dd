package com.evrivo.core.loadbase;

import android.app.Service;
import android.content.Intent;

import java.util.ArrayList;

/**
 * One download job of BaseLoaderService: the ranges to load and the byte totals. The service sets
 * state to 1 to stop it.
 */
final class DownloadTask {

    private final Service service;
    private final DownloadNotifier notifier;
    String packageName;
    ArrayList<FileRange> items;
    long totalSize;
    long currentSize;
    /**
     * 0 while loading, 1 once cancelled or the service is gone.
     */
    volatile int state;

    DownloadTask(Service service, DownloadNotifier notifier) {
        this.service = service;
        this.notifier = notifier;
    }

    /**
     * Shows the outcome as a notification and broadcasts it: the action is the package name with
     * ".ACTION_DOWNLOAD_COMPLETE", "_ERROR" or "_PAUSED", with the notification's "id" and, for an
     * error, its "errorMessage".
     */
    void sendResult(String action, int textId, String errorMessage) {
        Intent intent = new Intent(packageName + action);
        intent.putExtra("id", notifier.showResult(service.getString(textId)));
        intent.putExtra("errorMessage", errorMessage);
        service.sendBroadcast(intent);
    }
}
