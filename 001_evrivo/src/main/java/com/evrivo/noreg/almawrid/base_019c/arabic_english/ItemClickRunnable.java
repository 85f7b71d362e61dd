/*
 * Holds a list position and its view holder so that, whenever run, it hands both to the activity
 * controller's handleItemClick.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.adapter.ItemViewHolder;

final class ItemClickRunnable implements Runnable {
    final DictionaryActivity activity;
    final ItemViewHolder holder;
    final int position;

    ItemClickRunnable(DictionaryActivity activity, int position, ItemViewHolder holder) {
        this.activity = activity;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void run() {
        activity.controller.handleItemClick(position, holder);
    }
}
