package com.evrivo.core.adapter;

import android.database.DataSetObserver;

/**
 * Passes the cursor's new or lost rows on to the adapter's list.
 */
final class CursorDataObserver extends DataSetObserver {

    final HistoryAdapter adapter;

    CursorDataObserver(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
