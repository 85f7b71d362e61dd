/*
 * Finds a word's index in the dictionary, stores it as the activity's pendingIndex and scrolls the
 * result list there; a null word changes nothing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.ResultCallback;

final class SelectPositionListener implements ResultCallback {
    final DictionaryActivity activity;

    SelectPositionListener(DictionaryActivity dictionaryActivity) {
        activity = dictionaryActivity;
    }

    @Override
    public final void onResult(String word) {
        if (word != null) {
            int index = activity.getDictionary().getIndexOfWord(word);
            // -1 is stored as well, but the list moves only for a real index.
            activity.pendingIndex = index;
            if (index != -1) {
                activity.resultList.setSelection(index);
            }
        }
    }
}
