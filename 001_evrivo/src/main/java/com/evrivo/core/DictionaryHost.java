package com.evrivo.core;

import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A screen that lends its dictionary, search field and word list to the pen-input panel.
 */
public interface DictionaryHost {
    Dictionary getDictionary();

    EditText getInputView();

    /**
     * Passes a touch from the pen panel on to the word list.
     */
    void dispatchEvent(MotionEvent event);

    void onTranslateDirectionChanged();
}
