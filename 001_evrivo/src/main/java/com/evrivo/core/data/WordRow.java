package com.evrivo.core.data;

/**
 * One row of a word store: a word and the list it belongs to.
 */
public final class WordRow {

    private final String word;
    private final int dictId;

    public WordRow(String word, int dictId) {
        this.word = word;
        this.dictId = dictId;
    }

    public final String getWord() {
        return word;
    }

    public final int getDictId() {
        return dictId;
    }
}
