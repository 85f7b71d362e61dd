/*
 * Finds which words of activity.searchWord the dictionary knows, off the UI thread, and passes
 * control to a subclass depending on whether any were found. The whole input is tried first, and
 * it is split into tokens only when it is not known as a whole. The new list replaces
 * activity.similarWords before onPostExecute reads it.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.AsyncTask;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.StringTokenizer;

abstract class TokenizeWordsTask extends AsyncTask {

    final StartTranslateActivity activity;

    TokenizeWordsTask(StartTranslateActivity activity) {
        this.activity = activity;
    }

    private ArrayList splitWords(StringTokenizer st) {
        ArrayList result = new ArrayList(st.countTokens());
        while (st.hasMoreTokens()) {
            String word = st.nextToken();
            if (isKnownWord(word)) {
                result.add(word);
            }
        }

        return result;
    }

    private boolean isKnownWord(String word) {
        WordItem item = activity.dictionary.lookupWord(word, -1, true);
        // A word counts as known only when the lookup returns a match and the dictionary also
        // confirms the matched item's word.
        return AppUtils.hasMatch(item) &&
                activity.dictionary.isWordFound(item.getWord());
    }

    private Void tokenizeInput() {
        try {
            // The background work waits 500 ms before the lookups start.
            Thread.sleep(500);
        } catch (Exception ignored){}

        if (isKnownWord(activity.searchWord)) {
            activity.similarWords = new ArrayList();
            activity.similarWords.add(activity.searchWord);
        } else {
            // The input is split on spaces, punctuation, brackets, slashes and newlines. For
            // example, "cat, dog" unknown as a whole yields the tokens "cat" and "dog", and only
            // the known ones are kept.
            StringTokenizer st = new StringTokenizer(activity.searchWord, " .,!?;:()~/[]<>\n");
            activity.similarWords = splitWords(st);
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return tokenizeInput();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // An empty list, whether from the whole-word check or from the tokens, sends control to
        // onNoWordsFound.
        if (activity.similarWords.isEmpty()) {
            onNoWordsFound();
        } else {
            onWordsFound();
        }
    }

    protected abstract void onWordsFound();

    protected abstract void onNoWordsFound();
}
