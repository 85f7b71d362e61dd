/*
 * Analyses the shared text against the activity's dictionary off the UI thread while a progress
 * dialog is shown, then picks how to present the result. onPreExecute stores the dialog in
 * activity.progress, and onPostExecute dismisses it before storing the matches. doInBackground
 * waits 500 ms before calling analyzeWord.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evrivo.core.WordAnalysis;
import com.evrivo.core.WordLookupUtils;

final class LookupTask extends AsyncTask {

    final ShareTranslateActivity activity;

    LookupTask(ShareTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    private WordAnalysis loadResult() {
        try {
            Thread.sleep(500);
        } catch (Exception ignored) {}

        return WordLookupUtils.analyzeWord(activity.dictionary, activity.text);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadResult();
    }

    @Override
    protected void onPostExecute(Object result) {
        WordAnalysis results = (WordAnalysis) result;

        super.onPostExecute(results);
        activity.dismissSafely(activity.progress);
        activity.matches = results.words;
        // The checks run in order: no words shows no match; a base-forms key shows the choice
        // dialog; a multiple-tokens key opens the match list; otherwise the first match opens
        // directly. A result that carries both keys goes to the dialog.
        if (results.words.isEmpty()) {
            ShareTranslateActivity.showNoMatch(activity);
        } else if (results.info.containsKey("info_key_base_forms")) {
            ShareTranslateActivity.showMatchesDialog(activity);
        } else if (results.info.containsKey("info_key_multiple_tokens")) {
            ShareTranslateActivity.openMatches(activity);
        } else {
            ShareTranslateActivity.openFirstMatch(activity);
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progress = ProgressDialog.show(activity, null, activity.getString(R.string.shdd_direction_weit_title));
    }
}
