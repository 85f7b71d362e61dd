/*
 * Acts on the tokenizer's result. A single word equal to the whole search opens directly, any
 * other non-empty list opens the translate list, and an empty list starts LoadWordsResultTask as a
 * fallback, which dismisses the progress dialog later.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class TokenizeWordsResultTask extends TokenizeWordsTask {

    TokenizeWordsResultTask(StartTranslateActivity activity) {
        super(activity);
    }

    @Override
    protected void onWordsFound() {
        StartTranslateActivity.dismissProgressDialog(activity);

        if (activity.similarWords.size() == 1 && activity.searchWord.equals(activity.similarWords.get(0))) {
            StartTranslateActivity.openFirstWord(activity);
        } else {
            StartTranslateActivity.openTranslateList(activity);
        }
    }

    @Override
    protected void onNoWordsFound() {
        new LoadWordsResultTask(activity).execute();
    }
}
