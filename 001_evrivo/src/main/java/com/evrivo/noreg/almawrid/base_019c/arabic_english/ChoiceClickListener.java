/*
 * Handles a tap on one entry of a choice dialog by closing the dialog and opening the chosen word
 * in the dictionary of the stored word item.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;

import java.util.ArrayList;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    final DictionaryActivity activity;
    final ArrayList choices;
    final WordItem item;

    ChoiceClickListener(DictionaryActivity a, ArrayList list, WordItem wi) {
        activity = a;
        choices = list;
        item = wi;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the tapped entry's position and indexes choices directly, so the list must
        // follow the dialog's item order.
        AppUtils.launchWord(activity, (String) choices.get(which), item.getDictId(), -1, null);
    }
}
