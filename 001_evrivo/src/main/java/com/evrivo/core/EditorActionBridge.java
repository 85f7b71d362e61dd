package com.evrivo.core;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Hands the search field's editor actions, and the Enter key, to an EditorActionCallback.
 */
final class EditorActionBridge implements TextView.OnEditorActionListener {
    final EditorActionCallback callback;

    EditorActionBridge(SearchInput owner, EditorActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter arrives twice, as down and up; only the down press counts.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        callback.onAction();
        return true;
    }
}
