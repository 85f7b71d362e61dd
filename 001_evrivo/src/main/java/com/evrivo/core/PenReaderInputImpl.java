/*
 * Answers the handwriting recogniser's callbacks for a DictionaryHost. It checks recognised text
 * against the dictionary's headwords, forwards taps and direction changes to the host, and names
 * the word list asset for the current source language.
 */
package com.evrivo.core;

import android.content.Context;
import android.view.MotionEvent;

import com.input.PenNative.IPenreaderInput;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public final class PenReaderInputImpl implements IPenreaderInput {

    private List inputHistory;
    private Context context;
    private Dictionary dictionary;
    private DictionaryHost host;
    private volatile boolean listEnded;

    /**
     * Looks up the headword at the index that getPrefixIndex gives for the text. The result is
     * CONTINUATION_AND_SO_ON when matchesWordPrefix accepts that headword, otherwise
     * NO_CONTINUATION; any exception also gives NO_CONTINUATION. The first check after
     * informListBegsEnd empties the history.
     */
    private synchronized LookupResult checkWord(String text) {
        LookupResult r;
        inputHistory.add(text);
        if (listEnded) {
            listEnded = false;
            inputHistory.clear();
        }
        try {
            String firstWord = dictionary.getHeadword(dictionary.getPrefixIndex(text));
            if (dictionary.matchesWordPrefix(firstWord, text)) {
                r = LookupResult.CONTINUATION_AND_SO_ON;
            } else {
                r = LookupResult.NO_CONTINUATION;
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = LookupResult.NO_CONTINUATION;
        }
        return r;
    }

    public PenReaderInputImpl(Context context, DictionaryHost host) {
        inputHistory = new LinkedList();
        listEnded = false;
        this.host = host;
        dictionary = host.getDictionary();
        this.context = context;
    }

    public final void callPenReaderSettings() {
    }

    public final void dispatchTouchEvent(MotionEvent event) {
        MotionEvent action;
        // Only an up event is passed on. A down event at the same point, with its times set back
        // by 1500 and 1000 ms, is sent first so the host gets a complete press.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            action = MotionEvent.obtain(event.getDownTime() - 1500L, event.getEventTime() - 1000L, MotionEvent.ACTION_DOWN, event.getX(), event.getY(), event.getPressure(), event.getSize(), event.getMetaState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());
            host.dispatchEvent(action);
            host.dispatchEvent(event);
        }
    }

    public final String getLanguageIsoCode() {
        return host.getDictionary().getCurrentLanguagePair().getFirst().getIsoCode();
    }

    public final String getPenReaderWlbDict() {
        DictionaryInfo dictionaryInfo = dictionary.getCurrentLanguagePair().getFirst();
        // The name is the first dictionary part id, a dot and the source language ISO code. It is
        // returned when any root asset name starts with it, otherwise null.
        String searchFileName = context.getString(R.string.shdd_id_dictionary_part1) + "." + dictionaryInfo.getIsoCode();
        try {
            for (String assetFilename : this.context.getAssets().list("")) {
                if (assetFilename.startsWith(searchFileName)) {
                    return searchFileName;
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final int hasWord(String text) {
        return 0;
    }

    public final int hasWordsStartingWith(String text, boolean isRecognized) {
        return checkWord(text).getValue();
    }

    public final void informListBegsEnd() {
        listEnded = true;
    }

    public final void informPenReaderTranslateDirectionChanged() {
        host.onTranslateDirectionChanged();
    }
}
