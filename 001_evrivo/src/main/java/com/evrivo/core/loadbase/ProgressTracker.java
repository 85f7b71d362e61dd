package com.evrivo.core.loadbase;

import android.app.Service;
import android.os.SystemClock;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * Works out the speed and the time left of the running task and shows its progress in the
 * service's notification.
 */
final class ProgressTracker {

    private final Service service;
    private final DownloadNotifier notifier;
    private DownloadTask task;
    private long startTime;
    private long startSize;
    private double speed;
    private long timeLeft = -1;

    ProgressTracker(Service service, DownloadNotifier notifier) {
        this.service = service;
        this.notifier = notifier;
    }

    /**
     * The speed is the average in bytes per second since the task was first seen: 3 MB more after
     * 10 s gives 314572.8. The time left, in seconds, follows from it; it is -1 while the speed is
     * unknown.
     */
    synchronized void update(DownloadTask current) {
        long now = SystemClock.uptimeMillis();
        if (current != task) {
            task = current;
            startTime = now;
            startSize = current.currentSize;
        }
        long elapsed = now - startTime;
        speed = elapsed > 0 ? (current.currentSize - startSize) * 1000.0 / elapsed : 0;
        timeLeft = speed > 0 ? (long) ((current.totalSize - current.currentSize) / speed) : -1;
        int percent = current.totalSize > 0 ? (int) (current.currentSize * 100 / current.totalSize) : 0;
        notifier.showProgress(percent, service.getString(R.string.shdd_not_base_text_progress_top1) + " "
                + DownloadUtils.formatSize(current.totalSize) + " "
                + service.getString(R.string.shdd_not_base_text_progress_top2) + " "
                + DownloadUtils.formatSize(current.currentSize));
    }

    synchronized double getSpeed() {
        return speed;
    }

    synchronized long getTimeLeft() {
        return timeLeft;
    }
}
