/*
 * Scroll listener for a DictionaryActivity list that reacts only to scroll state changes, closing
 * the search keyboard when a touch drag begins.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
    final DictionaryActivity activity;

    ScrollStateListener(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The keyboard closes as soon as the user starts dragging the list.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.hideSearchKeyboard();
        }
    }
}
