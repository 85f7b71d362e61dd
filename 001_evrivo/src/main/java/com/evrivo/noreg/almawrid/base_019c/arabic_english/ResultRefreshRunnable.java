/*
 * Runnable that, each time it runs, asks DictionaryActivity to rebuild its results through
 * refreshResults.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class ResultRefreshRunnable implements Runnable {
    final DictionaryActivity activity;

    ResultRefreshRunnable(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void run() {
        activity.refreshResults();
    }
}
