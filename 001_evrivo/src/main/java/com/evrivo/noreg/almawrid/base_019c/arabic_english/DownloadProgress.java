package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * Mutable progress state shared with DownloadProgressActivity. lastUpdate is set to -1 on reset.
 */
final class DownloadProgress {
    final DownloadProgressActivity activity;
    double fraction;
    long current;
    long total;
    /**
     * Bytes per second, and the seconds left, as the last update broadcast gave them.
     */
    double speed;
    long timeLeft;
    long lastUpdate;

    DownloadProgress(DownloadProgressActivity parent) {
        this.activity = parent;
    }
}
