package com.evrivo.core;

import java.util.ArrayList;
import java.util.Map;

/**
 * What WordLookupUtils.analyzeWord found for a text: the words to offer, and hints on how they were
 * found ("info_key_base_forms": a choice of base forms; "info_key_multiple_tokens": words of a
 * phrase).
 */
public final class WordAnalysis {
    public final ArrayList<String> words;
    public final Map<String, Boolean> info;

    public WordAnalysis(ArrayList<String> words, Map<String, Boolean> info) {
        this.words = words;
        this.info = info;
    }
}
