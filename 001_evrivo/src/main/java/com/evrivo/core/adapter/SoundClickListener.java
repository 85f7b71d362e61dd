package com.evrivo.core.adapter;

import android.view.View;

import com.evrivo.core.SearchListener;

/**
 * The sound button of a list row. A row with audio shows its progress bar instead of the button
 * until the sound has played; the listener then plays the sound or opens the entry.
 */
final class SoundClickListener implements View.OnClickListener {
    final ItemViewHolder holder;
    final SearchListener listener;
    final int listId;

    SoundClickListener(ItemViewHolder holder, SearchListener listener, int listId) {
        this.holder = holder;
        this.listener = listener;
        this.listId = listId;
    }

    @Override
    public final void onClick(View view) {
        if (holder.hasAudio) {
            holder.soundButton.setVisibility(View.GONE);
            holder.soundProgress.setVisibility(View.VISIBLE);
        }
        listener.onItemAction(holder, listId);
    }
}
