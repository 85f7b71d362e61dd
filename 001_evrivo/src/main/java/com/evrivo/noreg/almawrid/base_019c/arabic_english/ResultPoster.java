/*
 * Defers a result click: the index and view holder captured at construction are passed to the
 * activity's search manager when the runnable runs.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.adapter.ItemViewHolder;

final class ResultPoster implements Runnable {

    final SearchActivity activity;
    final int index;
    final ItemViewHolder item;

    ResultPoster(SearchActivity activity, int index, ItemViewHolder item) {
        this.activity = activity;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        activity.searchManager.handleItemClick(index, item);
    }
}
