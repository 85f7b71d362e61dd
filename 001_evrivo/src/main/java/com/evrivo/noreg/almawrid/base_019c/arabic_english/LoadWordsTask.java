/*
 * Fills activity.similarWords with headwords on a background thread and passes the outcome to a
 * subclass on the UI thread. Any exception in the load becomes the task result instead of being
 * thrown, so onPostExecute calls onLoadFailure for a non-null result and onLoadSuccess for null.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.AsyncTask;

import java.util.ArrayList;

abstract class LoadWordsTask extends AsyncTask {

    final StartTranslateActivity activity;

    LoadWordsTask(StartTranslateActivity activity) {
        this.activity = activity;
    }

    private Exception loadWords() {
        try {
            // The current index is put back with setLanguage after the headwords are read. An
            // exception skips that step.
            final int currentIndex = activity.dictionary.getCurrentIndex();
            // Without a result list (an empty word makes none) the current list would be read.
            int languageCount = activity.dictionary.getIndexFor(activity.searchWord, 10, 1) == 0
                    ? activity.dictionary.getWordCount() : 0;
            // When getIndexFor returns anything other than 0, the list is created empty, so
            // success is reported with no words.
            activity.similarWords = new ArrayList(languageCount);
            for (int i = 0; i < languageCount; i++) {
                activity.similarWords.add(activity.dictionary.getHeadword(i));
            }
            activity.dictionary.setLanguage(currentIndex);
        } catch (Exception e) {
            return e;
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadWords();
    }

    @Override
    protected void onPostExecute(Object result) {
        Exception error = (Exception) result;

        super.onPostExecute(error);
        if (error == null) {
            onLoadSuccess();
        } else {
           onLoadFailure();
        }
    }

    protected abstract void onLoadSuccess();

    protected abstract void onLoadFailure();
}
