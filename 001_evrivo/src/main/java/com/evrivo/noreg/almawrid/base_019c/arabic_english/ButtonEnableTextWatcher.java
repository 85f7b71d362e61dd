/*
 * Enables the search dialog's positive button only while the typed text holds at least one
 * non-whitespace character; the other two TextWatcher callbacks do nothing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ButtonEnableTextWatcher implements TextWatcher {
    final DictionaryActivity activity;

    ButtonEnableTextWatcher(DictionaryActivity dictionaryActivity) {
        activity = dictionaryActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String query = charSequence.toString();
        android.widget.Button positiveBtn = activity.searchDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Trimming first means input of only spaces, such as "   ", still disables the button.
        boolean hasText = !TextUtils.isEmpty(query.trim());
        positiveBtn.setEnabled(hasText);
    }
}
