package com.evrivo.core.help;

/**
 * The help pages HelpActivity builds: one per search or input mode, and the pages of all search
 * modes and of all input modes.
 */
public enum HelpType {
    DEFAULT,
    FULL_TEXT,
    WILL_CARD,
    FUZZY,
    ANAGRAM,
    GOOGLES,
    VOICE,
    PENREADER,
    ALL_SEARCH,
    ALL_INPUT
}
