/*
 * Drives the translate screen through one word selection. onStart and onEnd refresh the spinner
 * and end loading. onStart also resets any find controller and blocks search toggling, which
 * onWordChosen allows again after it has shown the chosen item.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.WordItem;

final class TranslateCallback implements WordSelectionListener {

    final TranslateActivity activity;

    TranslateCallback(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.setSpinnerState();

        activity.translator.finishLoading();

        if (activity.findController != null) {
            activity.findController.reset();
        }

        activity.searchToggleAllowed = false;
    }

    @Override
    public void onWordChosen(WordItem item) {
        // The chosen item becomes the web view's tag before the word is shown.
        activity.translator.getWebView().setTag(item);

        activity.showWord(item);

        // Blocks are shown only for expandable items, before the translation itself is shown.
        if (item.isExpandable()) {
              activity.translator.showBlocks();
        }

        activity.translator.showTranslation();

        activity.searchToggleAllowed = true;
    }

    @Override
    public void onEnd() {
        activity.setSpinnerState();

        activity.translator.finishLoading();
    }
}
