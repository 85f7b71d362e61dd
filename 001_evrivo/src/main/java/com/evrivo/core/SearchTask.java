package com.evrivo.core;

import android.os.Message;

import com.evrivo.core.search.SearchRequest;

/**
 * Runs a posted search on the controller's task runner and hands its result to the handler
 * (message 5, result in arg2), unless the handler has rejected the search meanwhile.
 */
final class SearchTask implements Runnable {

    final ControllerHandler handler;
    final Dictionary dictionary;
    final SearchRequest request;

    SearchTask(ControllerHandler handler, Dictionary dictionary, SearchRequest request) {
        this.handler = handler;
        this.dictionary = dictionary;
        this.request = request;
    }

    @Override
    public final void run() {
        int result = MainController.performSearch(dictionary, request);
        if (handler.isAccepting())
            Message.obtain(handler, 5, 0, result).sendToTarget();
    }
}
