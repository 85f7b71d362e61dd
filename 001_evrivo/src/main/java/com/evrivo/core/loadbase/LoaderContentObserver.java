package com.evrivo.core.loadbase;

import android.database.ContentObserver;

/**
 * Watches BaseLoaderService.notificationUri: a change there asks the service to broadcast its
 * progress again, so a receiver registered in the middle of a download gets the totals at once.
 */
final class LoaderContentObserver extends ContentObserver {

    private final BaseLoaderService service;

    LoaderContentObserver(BaseLoaderService service) {
        super(null);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (service.downloadTask != null) {
            service.publishProgress();
        }
    }
}
