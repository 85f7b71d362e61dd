package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.ResultCallback;

/**
 * query must be set before run. onResult receives whatever the field holds at that moment.
 */
final class SearchTask implements Runnable {
    ResultCallback search;
    final DictionaryActivity activity;
    String query;

    public SearchTask(DictionaryActivity parent, ResultCallback controller) {
        this.activity = parent;
        this.search = controller;
    }

    @Override
    public final void run() {
        search.onResult(query);
    }
}
