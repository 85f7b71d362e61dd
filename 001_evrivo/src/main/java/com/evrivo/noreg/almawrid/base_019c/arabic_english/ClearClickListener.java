/*
 * Dialog button handler that hides the keyboard for the given field, moves focus back to the
 * activity's search input and then closes the dialog.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearClickListener implements DialogInterface.OnClickListener {
    final DictionaryActivity activity;
    final EditText editText;

    ClearClickListener(DictionaryActivity a, EditText et) {
        activity = a;
        editText = et;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard(editText);
        activity.focusSearchInput();
        dialog.dismiss();
    }
}
