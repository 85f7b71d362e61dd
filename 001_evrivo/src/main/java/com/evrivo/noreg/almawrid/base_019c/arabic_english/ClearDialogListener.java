package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

import com.evrivo.core.WordItem;

/**
 * Deletes all favourites, or the one item, when the question is answered yes, then shows the list
 * again.
 */
final class ClearDialogListener implements DialogInterface.OnClickListener {
    final FavoritesActivity activity;
    final boolean multiple;
    final WordItem item;

    ClearDialogListener(FavoritesActivity activity, boolean multiple, WordItem item) {
        this.activity = activity;
        this.multiple = multiple;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (multiple)
                activity.favoriteStore.clear();
            else
                activity.favoriteStore.remove(item);
            activity.loadItems();
            activity.updateEmptyMessage();
        }
    }
}
