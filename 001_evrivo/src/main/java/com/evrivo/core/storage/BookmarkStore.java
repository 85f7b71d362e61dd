package com.evrivo.core.storage;

import android.content.Context;

import com.evrivo.core.WordItem;

/**
 * The favourite words, the latest added first.
 */
public final class BookmarkStore extends WordStore {

    static final String TABLE = "favorites";
    private static final String SYNC_KEY = "favorites_is_sync";

    public BookmarkStore(Context context) {
        super(context, TABLE, SYNC_KEY);
    }

    public final boolean isFavorite(WordItem item) {
        return contains(item);
    }

    /**
     * Adds the item's word to the favourites, or removes it when it is there.
     */
    public final void toggleFavorite(WordItem item) {
        put(item, isFavorite(item));
    }

    public final void remove(WordItem item) {
        put(item, true);
    }

    public static void cleanUp(Context context) {
        cleanUp(context, TABLE, SYNC_KEY);
    }
}
