package com.evrivo.core;

/**
 * Told on its own thread when a posted search starts and when it has finished.
 */
public interface SearchResultListener {

    void onSearchStarted();

    /**
     * @param searchResult the engine's result, 0 when the search made its result list
     */
    void onSearchFinished(int searchResult);
}
