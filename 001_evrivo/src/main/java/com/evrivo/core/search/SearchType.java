package com.evrivo.core.search;

/**
 * Kinds of search the dictionary screen offers, and the input modes of its speech menu.
 */
public enum SearchType {
    DEFAULT,
    FULL_TEXT,
    WILL_CARD,
    FUZZY,
    ANAGRAM,
    SPELLING,
    GOOGLES,
    VOICE,
    PENREADER
}
