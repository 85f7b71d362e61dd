package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class LoadWordsResultTask extends LoadWordsTask {

    final StartTranslateActivity activity3;

    LoadWordsResultTask(StartTranslateActivity activity) {
        super(activity);
        this.activity3 = activity;
    }

    @Override
    protected void onLoadSuccess() {
        activity3.dismissProgress();

        if (activity3.similarWords.isEmpty()) {
            activity3.onNoDictionary();
        } else {
            activity3.onSimilarWords();
        }
    }

    @Override
    protected void onLoadFailure() {
        activity3.dismissProgress();
        activity3.showNoDictionaryError();
    }
}
