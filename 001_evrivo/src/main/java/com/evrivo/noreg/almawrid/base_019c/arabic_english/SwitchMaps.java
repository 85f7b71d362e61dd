/*
 * Lookup tables from enum ordinals to fixed case numbers, both filled once in the static
 * initializer. SearchType constants get 1 to 7 and SearchMode constants get 1 and 2, and any slot
 * not assigned stays 0.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.search.SearchType;

final class SwitchMaps {
    /**
     * Index is a SearchType ordinal, value its case number; the array has one slot per constant.
     */
    static final int[] searchTypeMap = new int[SearchType.values().length];
    static final int[] searchModeMap;

    static {
        // Each assignment has its own try, so a constant that is missing at run time leaves only
        // its own slot at 0.
        try {
            searchTypeMap[SearchType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            searchTypeMap[SearchType.FULL_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            searchTypeMap[SearchType.ANAGRAM.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            searchTypeMap[SearchType.SPELLING.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            searchTypeMap[SearchType.WILL_CARD.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            searchTypeMap[SearchType.FUZZY.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            searchTypeMap[SearchType.GOOGLES.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }
        // One slot per SearchMode constant; for example FULL_TEXT has ordinal 1, so
        // searchModeMap[1] is 2.
        searchModeMap = new int[SearchMode.values().length];
        try {
            searchModeMap[SearchMode.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            searchModeMap[SearchMode.FULL_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
    }
}
