package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class TokenizeWordsResultTask extends TokenizeWordsTask {

    final StartTranslateActivity activity2;

    TokenizeWordsResultTask(StartTranslateActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected void onWordsFound() {
        activity2.dismissProgress();

        if (activity2.similarWords.size() == 1 && activity2.searchWord.equals(activity2.similarWords.get(0))) {
            activity2.onOneTokenFound();
        } else {
            activity2.onMultipleTokens();
        }
    }

    @Override
    protected void onNoWordsFound() {
        new LoadWordsResultTask(activity2).execute();
    }
}
