package com.evrivo.core.adapter;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the adapter's cursor again when its store changes, on the thread that made the adapter.
 */
final class CursorObserver extends ContentObserver {

    final HistoryAdapter adapter;

    CursorObserver(HistoryAdapter adapter) {
        super(new Handler());
        this.adapter = adapter;
    }

    @Override
    public final void onChange(boolean selfChange) {
        HistoryAdapter.requery(adapter);
    }
}
