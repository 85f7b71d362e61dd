/*
 * Runs with a word found by lookup and decides whether the current word list shows a translation
 * header for it, then moves the list back to the position stored in activity.pendingIndex.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.TextUtils;

import com.evrivo.config.AppConfig;
import com.evrivo.core.ListHeader;
import com.evrivo.core.ResultCallback;
import com.evrivo.core.adapter.SectionListAdapter;

final class LookupListener implements ResultCallback {
    final DictionaryActivity activity;

    LookupListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String exactWord) {
        // Nothing happens unless the word is non-empty, speech is enabled, the list uses
        // SectionListAdapter and the dictionary service is supported.
        if (!TextUtils.isEmpty(exactWord) && activity.isSpeechEnabled() &&
                activity.currentAdapter() instanceof SectionListAdapter &&
                AppConfig.getInstance().isMorphologySupported(activity.controller)) {
            activity.isExactMatch(exactWord);
            SectionListAdapter wordListAdapter = (SectionListAdapter) activity.currentAdapter();
            // Read before any header is set, because setting one overwrites pendingIndex with the
            // header's position.
            int savedPosition = activity.pendingIndex;

            ListHeader header = null;
            // If the lookup throws, header stays null and the else branch below runs.
            try {
                header = activity.getDictionary().getTranslationForWord(exactWord);
            } catch (Exception exception) {
            }

            int wordIndex = activity.getDictionary().findExactIndex(exactWord);
            // On an exact match any header is removed; with a saved position the list jumps there
            // and the header logic below is skipped.
            if (wordIndex != -1 && activity.isExactMatch(exactWord)) {
                wordListAdapter.clearHeader();
                if (savedPosition >= 0) {
                    activity.resultList.setSelection(savedPosition);
                    return;
                }
            }

            // A header is used only if it has a real position and is not hidden; its position then
            // becomes the new pendingIndex.
            if (header != null && header.position != -1 && !header.hidden) {
                wordListAdapter.setHeader(header);
                activity.pendingIndex = wordListAdapter.getHeaderPosition();
            } else {
                int headerPos = wordListAdapter.getHeaderPosition();
                if (headerPos >= 0) {
                    // An existing header is kept only within one row of the saved position; for
                    // example saved 10 and header 12 give diff -2, so the header is removed.
                    int diff = savedPosition - headerPos;
                    if (Math.abs(diff) > 1) {
                        wordListAdapter.clearHeader();
                    }
                }
            }

            // Selection uses the position read at the start, not the header position just stored.
            if (savedPosition >= 0) {
                activity.resultList.setSelection(savedPosition);
            }
        }
    }
}
