package com.input.PenNative;

import android.view.MotionEvent;

/**
 * Stands in for the PenReader handwriting SDK's callback interface: what the pad asks the app
 * about the words it recognises, and what it tells the app.
 */
public interface IPenreaderInput {
    /**
     * @return a LookupResult value: whether headwords continue the text
     */
    int hasWordsStartingWith(String text, boolean isRecognized);

    int hasWord(String text);

    String getLanguageIsoCode();

    /**
     * @return the name of the word list asset of the current language, or null
     */
    String getPenReaderWlbDict();

    void dispatchTouchEvent(MotionEvent event);

    void informListBegsEnd();

    void informPenReaderTranslateDirectionChanged();

    void callPenReaderSettings();
}
