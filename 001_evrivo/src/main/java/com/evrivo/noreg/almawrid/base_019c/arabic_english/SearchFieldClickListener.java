/*
 * Tapping the search field switches DictionaryActivity to its word list with -1 and true, then
 * selects all typed text.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

final class SearchFieldClickListener implements View.OnClickListener {
    final DictionaryActivity activity;

    SearchFieldClickListener(DictionaryActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(View parent) {
        activity.switchWordList(-1, true);
        int textLength = activity.searchInput.getText().length();
        // The cursor is put at the end and then the range 0 to length is selected; with empty text
        // both positions are 0.
        activity.searchInput.setSelection(textLength);
        activity.searchInput.setSelection(0, textLength);
    }
}
