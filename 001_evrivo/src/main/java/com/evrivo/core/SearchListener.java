package com.evrivo.core;

import com.evrivo.core.adapter.ItemViewHolder;

/**
 * Told when the sound button of a list row is pressed.
 */
public interface SearchListener {

    /**
     * @param holder the row's views
     * @param position the row's position in its list
     */
    void onItemAction(ItemViewHolder holder, int position);
}
