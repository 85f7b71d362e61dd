package com.evrivo.core.storage;

import android.content.Context;

import com.evrivo.core.WordItem;

/**
 * The words whose articles were shown, the latest first.
 */
public final class HistoryStore extends WordStore {

    static final String TABLE = "history";
    private static final String SYNC_KEY = "history_is_sync";

    public HistoryStore(Context context) {
        super(context, TABLE, SYNC_KEY);
    }

    /**
     * Records the item's word as shown now; an item that is not there, or has no word, adds
     * nothing.
     */
    public final void add(WordItem item) {
        if (item != null && item.getWord() != null)
            put(item, false);
    }

    public static void cleanUp(Context context) {
        cleanUp(context, TABLE, SYNC_KEY);
    }
}
