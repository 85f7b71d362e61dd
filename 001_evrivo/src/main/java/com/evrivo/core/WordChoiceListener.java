/*
 * Dismisses the chooser on a tap, then hands the stored activity and dictionary, with the word at
 * the tapped index, to WordLookupUtils.openWordInfo.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

/**
 * Opens the word picked in the chooser of WordLookupUtils.showWordChoice.
 */
final class WordChoiceListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final Dictionary dictionary;
    final List words;

    WordChoiceListener(Activity activity, Dictionary dictionary, List words) {
        this.activity = activity;
        this.dictionary = dictionary;
        this.words = words;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The words list must hold Strings in the chooser's row order, since which indexes it
        // directly.
        WordLookupUtils.openWordInfo(activity, dictionary, (String) words.get(which));
    }
}
