package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class TokenizeWordsResultTask extends TokenizeWordsTask {

    final StartTranslateActivity activity2;

    TokenizeWordsResultTask(StartTranslateActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected void onWordsFound() {
        StartTranslateActivity.dismissProgressDialog(activity2);

        if (activity2.similarWords.size() == 1 && activity2.searchWord.equals(activity2.similarWords.get(0))) {
            StartTranslateActivity.openFirstWord(activity2);
        } else {
            StartTranslateActivity.openTranslateList(activity2);
        }
    }

    @Override
    protected void onNoWordsFound() {
        new LoadWordsResultTask(activity2).execute();
    }
}
