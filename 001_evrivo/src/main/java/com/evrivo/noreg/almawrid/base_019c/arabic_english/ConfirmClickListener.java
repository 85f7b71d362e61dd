/*
 * Dialog button handler that hides the keyboard, closes the dialog and then submits the field's
 * text with the event's type and the dictionary manager's list index.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evrivo.core.AppUtils;
import com.evrivo.search.ModeChangeEvent;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DictionaryActivity activity;
    final EditText editText;
    final ModeChangeEvent event;

    ConfirmClickListener(DictionaryActivity a, EditText et, ModeChangeEvent e) {
        activity = a;
        editText = et;
        event = e;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard(editText);
        dialog.dismiss();
        // The list index is read when the button is clicked, not when the listener is built.
        AppUtils.submitInput(activity, editText, event.getType(), activity.dictionaryManager.getListIndex());
    }
}
