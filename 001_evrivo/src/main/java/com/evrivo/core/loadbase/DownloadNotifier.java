package com.evrivo.core.loadbase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * The download's notifications: the progress in the service's foreground notification (id 100),
 * and the outcome under a new random id that the progress screen removes once it has shown it.
 */
final class DownloadNotifier {

    static final int PROGRESS_ID = 100;

    private final Service service;
    private final NotificationManager manager;

    DownloadNotifier(Service service) {
        this.service = service;
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Removes every notification of the app, the progress and earlier outcomes alike.
     */
    void clear() {
        manager.cancelAll();
    }

    void showProgress(int percent, String text) {
        manager.notify(PROGRESS_ID, build(text).setProgress(100, percent, false).setOngoing(true).build());
    }

    /**
     * Returns the id the outcome is shown under.
     */
    long showResult(String text) {
        int id = BaseLoaderService.random.nextInt();
        manager.notify(id, build(text).setAutoCancel(true).build());
        return id;
    }

    private Notification.Builder build(String text) {
        return new Notification.Builder(service)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text);
    }
}
