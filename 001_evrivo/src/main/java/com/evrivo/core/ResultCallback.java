package com.evrivo.core;

/**
 * Receives the query a delayed search ran with.
 */
public interface ResultCallback {
    void onResult(String query);
}
