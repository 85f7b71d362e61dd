package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class LoadWordsResultTask extends LoadWordsTask {

    final StartTranslateActivity activity3;

    LoadWordsResultTask(StartTranslateActivity activity) {
        super(activity);
        this.activity3 = activity;
    }

    @Override
    protected void onLoadSuccess() {
        StartTranslateActivity.dismissProgressDialog(activity3);

        if (activity3.similarWords.isEmpty()) {
            StartTranslateActivity.reportNoMatch(activity3);
        } else {
            StartTranslateActivity.openSimilarItems(activity3);
        }
    }

    @Override
    protected void onLoadFailure() {
        StartTranslateActivity.dismissProgressDialog(activity3);
        activity3.showNoDictionaryError();
    }
}
