package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * Shows the keyboard for the search field once the delay set by the activity has passed.
 */
final class ShowKeyboardTask implements Runnable {
    final DictionaryActivity activity;

    ShowKeyboardTask(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DictionaryActivity.showKeyboard(activity);
    }
}
