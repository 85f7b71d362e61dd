package com.evrivo.core;

/**
 * The view of a Dictionary that Dictionary.getAdapter hands out.
 */
public abstract class DictionaryAdapter {
    protected final Dictionary dictionary;

    protected DictionaryAdapter(Dictionary dictionary) {
        this.dictionary = dictionary;
    }
}
