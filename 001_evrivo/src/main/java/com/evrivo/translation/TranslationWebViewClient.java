/*
 * Watches the translation WebView's page lifecycle on behalf of a TranslationController, reading
 * and writing that controller's fields directly. When a page under the fake:/translation base
 * finishes, it records which word is shown, may push the word onto history, and reports the word
 * to the listener. Link taps go to the controller's handleUrl, unless the activity is in
 * additional mode.
 */
package com.evrivo.translation;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.evrivo.core.AppSettings;
import com.evrivo.core.MainController;
import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateActivity;

final class TranslationWebViewClient extends ImageWebViewClient {
    final TranslationController owner;

    TranslationWebViewClient(TranslationController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageFinished(WebView webView, String strUri) {
        // Other URLs, such as ones loaded from the web, leave the controller state untouched.
        if (strUri.startsWith("fake:/translation")) {
            WordItem word = AppSettings.getCurrentWord();

            // Only the first finished translation page sets initialItem and the pending word in
            // AppSettings; later pages change requestedItem alone.
            if (this.owner.initialItem == null) {
                this.owner.initialItem = word;
                AppSettings.setPendingWord(this.owner.initialItem);
            }

            this.owner.requestedItem = word;

            boolean startedForResult = false;
            if (this.owner.activity instanceof TranslateActivity) {
                startedForResult = ((TranslateActivity) this.owner.activity).isStartedForResult();
            }
            if (word != null) {
                // History skips temporary words, activities started for a result, and a word equal
                // to the current entry, so reloads add no duplicates. A word is pushed only if it
                // comes from a search-type list.
                if (!word.isTemporary() && !startedForResult) {
                    if (this.owner.history.current() == null
                            || !((HistoryEntry) this.owner.history.current()).word.equals(word)) {
                        if (MainController.isSearchType(word.getListType())) {
                            this.owner.addToHistory(word);
                        }
                    }
                }
            }

            if (this.owner.listener != null) {
                // The listener is told even when word is null.
                this.owner.listener.onWordChosen(word);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // onStart here pairs with onEnd, which the controller sends when a new word is shown.
        super.onPageStarted(view, url, favicon);
        if (this.owner.listener != null) {
            this.owner.listener.onStart();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // While a TranslateActivity's navigation is locked (additional mode), every link is
        // swallowed.
        if (owner.activity instanceof TranslateActivity && ((TranslateActivity) owner.activity).isAdditional()) {
            return true;
        }
        // When this returns true the WebView does not load the URL; when false, it loads it
        // normally.
        return this.owner.handleUrl(owner.activity, url);
    }

}
