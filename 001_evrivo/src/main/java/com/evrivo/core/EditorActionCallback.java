package com.evrivo.core;

/**
 * Told when the keyboard's action key is pressed in the search field.
 */
public interface EditorActionCallback {
    void onAction();
}
