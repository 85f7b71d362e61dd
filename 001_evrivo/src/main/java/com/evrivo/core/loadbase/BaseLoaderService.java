/*
 * Foreground service that downloads lists of file ranges. A start intent carrying a "data" list
 * creates a DownloadTask with the summed size, marks the service busy and launches a
 * DownloadThread. A start intent with a "cancel" flag instead sets the current task's state to 1.
 * publishProgress broadcasts the task's sizes with speed and time left from the ProgressTracker,
 * and finishLoading clears the busy flag. onCreate builds the notifier and tracker that tasks and
 * progress reporting use.
 */
package com.evrivo.core.loadbase;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class BaseLoaderService extends Service {

    /**
     * notificationUri, built from this, is watched by the LoaderContentObserver registered in
     * onCreate.
     */
    public static final Uri contentUri = Uri.parse("content://com.evrivo.noreg.almawrid.base_019c.arabic_english");
    public static final Uri notificationUri = Uri.withAppendedPath(contentUri, "notification");

    /**
     * Read and written only under the instance lock, and setBusy copies each change into
     * DownloadTracker.
     */
    private boolean busy;

    public DownloadTask downloadTask;

    public static Random random = new Random(SystemClock.uptimeMillis());

    LoaderContentObserver contentObserver;
    ProgressTracker progressTracker;

    DownloadNotifier notifier;

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // A data list takes priority over the cancel flag. When both are present, only the
            // download starts.
            ArrayList<FileRange> data = intent.getParcelableArrayListExtra("data");
            boolean cancel = intent.getBooleanExtra("cancel", false);
            try {
                if (data != null) {
                    synchronized (this) {
                        downloadTask = new DownloadTask(this, notifier);
                        downloadTask.packageName = getPackageName();
                        downloadTask.items = data;
                        // Example: ranges of 100 and 250 bytes give a totalSize of 350, the total
                        // sent with each progress broadcast.
                        long total = 0;
                        for (Iterator iterator = data.iterator(); iterator.hasNext(); ) {
                           total += ((FileRange) iterator.next()).size;
                        }
                        downloadTask.totalSize = total;
                        setBusy(true);
                        new DownloadThread(this, downloadTask).start();
                    }
                } else {
                    // A cancel that arrives before any task exists is ignored. State 1 is the same
                    // value onDestroy writes.
                    if (cancel && downloadTask != null) {
                        downloadTask.state = 1;
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    void publishProgress() {
        // downloadTask is dereferenced without a check, so this must run only after a task exists.
        // The tracker is updated first, so speed and time left match the current size being sent.
        progressTracker.update(downloadTask);
        DownloadTask task = downloadTask;
        Intent intent = new Intent("com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_UPDATE");
        intent.putExtra("total", task.totalSize);
        intent.putExtra("current", task.currentSize);
        intent.putExtra("speed", progressTracker.getSpeed());
        intent.putExtra("timeLeft", progressTracker.getTimeLeft());
        sendBroadcast(intent);
    }

    private synchronized void setBusy(boolean value) {
        busy = value;
        DownloadTracker.setActive(value);
    }

    private synchronized boolean isBusy() {
        return busy;
    }

    void finishLoading() {
        setBusy(false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        contentObserver = new LoaderContentObserver(this);
        getContentResolver().registerContentObserver(notificationUri, true, contentObserver);

        if (notifier == null)
            notifier = new DownloadNotifier(this);

        progressTracker = new ProgressTracker(this, notifier);

        notifier.clear();

        // The no-clear notification is posted under PROGRESS_ID, so the service is already in the
        // foreground before any intent is handled.
        Notification notification = new Notification(0, null, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(DownloadNotifier.PROGRESS_ID, notification);
    }

    @Override
    public void onDestroy() {
        if (contentObserver != null)
            getContentResolver().unregisterContentObserver(contentObserver);
        // The notification is cleared only while a download is still marked busy, and any existing
        // task is given state 1.
        if (isBusy() && notifier != null)
            notifier.clear();
        if (downloadTask != null)
            downloadTask.state = 1;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Both this older entry point and onStartCommand route to handleIntent.
        handleIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY asks the system to restart the service after it is killed. A restart may
        // deliver a null intent, which handleIntent skips.
        return START_STICKY;
    }

}
