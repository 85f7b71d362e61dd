package com.evrivo.core;

import java.io.Serializable;

/**
 * The source and target language of a word list.
 */
public class LanguagePair implements Serializable {

    private final DictionaryInfo first;
    private final DictionaryInfo second;

    /**
     * @param code the two four-letter engine codes, source first ("englarab"); characters other
     *        than letters between them are skipped
     */
    public LanguagePair(String code) {
        String letters = code == null ? "" : code.replaceAll("[^A-Za-z]", "");
        this.first = letters.length() >= 4 ? DictionaryInfo.fromCode(letters.substring(0, 4)) : null;
        this.second = letters.length() >= 8 ? DictionaryInfo.fromCode(letters.substring(4, 8)) : null;
    }

    public LanguagePair(int firstId, int secondId) {
        this(DictionaryInfo.fromId(firstId), DictionaryInfo.fromId(secondId));
    }

    public LanguagePair(DictionaryInfo first, DictionaryInfo second) {
        this.first = first;
        this.second = second;
    }

    /**
     * @return the source language, or null when it is not known
     */
    public final DictionaryInfo getFirst() {
        return first;
    }

    /**
     * @return the target language, or null when it is not known
     */
    public final DictionaryInfo getSecond() {
        return second;
    }

    /**
     * @return the pair's name, such as "English-Arabic"
     */
    public final String getName() {
        return (first == null ? "" : first.getTitle().getText()) + "-" + (second == null ? "" : second.getTitle().getText());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LanguagePair))
            return false;
        LanguagePair other = (LanguagePair) o;
        return (first == null ? other.first == null : first.equals(other.first))
                && (second == null ? other.second == null : second.equals(other.second));
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }
}
