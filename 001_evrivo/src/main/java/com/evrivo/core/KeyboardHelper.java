/*
 * Asks the platform's input method manager, reached through the stored context, to raise the soft
 * keyboard for a field.
 */
package com.evrivo.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard for a given field.
 */
public final class KeyboardHelper {
    private final Context context;

    public KeyboardHelper(Context context) {
        this.context = context;
    }

    public final void show(EditText editText) {
        // The field takes focus first, so the keyboard is shown for it.
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
