package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.SearchController;

/**
 * query must be set before run. runQuery receives whatever the field holds at that moment.
 */
final class SearchTask implements Runnable {
    SearchController search;
    final DictionaryActivity activity;
    String query;

    public SearchTask(DictionaryActivity parent, SearchController controller) {
        this.activity = parent;
        this.search = controller;
    }

    @Override
    public final void run() {
        search.runQuery(query);
    }
}
