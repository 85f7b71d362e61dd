package com.evrivo.core.search;

import android.os.Handler;

import com.evrivo.core.SearchResultListener;

/**
 * A search request that tells a listener, on the thread that made the request, when the search
 * starts and when it has finished.
 */
public final class NotifyingSearchRequest extends SearchRequest implements Runnable {

    private final Handler handler = new Handler();
    private SearchResultListener listener;

    public NotifyingSearchRequest(String query, SearchType type, int listIndex) {
        super(query, type, listIndex);
    }

    public final void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void prepare() {
        handler.post(this);
    }

    /**
     * Tells the listener the search has started.
     */
    @Override
    public final void run() {
        if (listener != null)
            listener.onSearchStarted();
    }

    @Override
    public final void complete(int result) {
        if (listener != null)
            listener.onSearchFinished(result);
    }
}
