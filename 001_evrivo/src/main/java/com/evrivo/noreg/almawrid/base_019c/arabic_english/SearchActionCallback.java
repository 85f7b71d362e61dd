/*
 * Connects the core library's editor action callback to the dictionary screen. Each action calls
 * the static openTypedWord with the held activity.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.EditorActionCallback;

/**
 * Fires DictionaryActivity.openTypedWord when the input's editor action is triggered.
 */
final class SearchActionCallback implements EditorActionCallback {
    final DictionaryActivity activity;

    SearchActionCallback(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onAction() {
        DictionaryActivity.openTypedWord(activity);
    }
}
