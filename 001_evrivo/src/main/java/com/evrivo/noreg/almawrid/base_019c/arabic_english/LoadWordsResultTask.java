/*
 * Finishes the fallback word load for StartTranslateActivity. The progress dialog is dismissed
 * first. Then an empty similarWords list reports no match, a non-empty list opens the similar
 * items, and a failed load shows the no-dictionary error.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class LoadWordsResultTask extends LoadWordsTask {

    LoadWordsResultTask(StartTranslateActivity activity) {
        super(activity);
    }

    @Override
    protected void onLoadSuccess() {
        StartTranslateActivity.dismissProgressDialog(activity);

        if (activity.similarWords.isEmpty()) {
            StartTranslateActivity.reportNoMatch(activity);
        } else {
            StartTranslateActivity.openSimilarItems(activity);
        }
    }

    @Override
    protected void onLoadFailure() {
        StartTranslateActivity.dismissProgressDialog(activity);
        activity.showNoDictionaryError();
    }
}
