/*
 * Holds the search types in menu order and maps each type to a drawable icon and a title string
 * resource. getModes gives the menu its rows, and the two static lookups give each row its picture
 * and its text.
 */
package com.evrivo.search;

import com.evrivo.core.search.SearchType;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The modes a ModeMenu offers, in menu order, with the icon and title of each mode.
 */
public class ModeList {
    private final SearchType[] types;

    public ModeList(SearchType[] types) {
        this.types = types;
    }

    /**
     * A new list on every call, so callers may change it.
     */
    public ArrayList getModes() {
        // The array is copied into a resizable ArrayList because the list from Arrays.asList has a
        // fixed size. SpeechModeList removes unavailable modes from this list through its
        // iterator, which would fail on the fixed-size list.
        return new ArrayList(Arrays.asList(types));
    }

    static int getIconId(SearchType type) {
        switch (type) {
            case FULL_TEXT:
                return R.drawable.button_fulltext_search_black;
            case WILL_CARD:
                return R.drawable.button_wild_search_grey;
            case FUZZY:
                return R.drawable.button_fuzzy_search_grey;
            case ANAGRAM:
                return R.drawable.button_anagram_search_grey;
            case VOICE:
                return R.drawable.ic_btn_speak;
            case GOOGLES:
                return R.drawable.ic_btn_googles;
            case PENREADER:
                return R.drawable.ic_btn_penreader;
            // Any type not named above falls back to the default search icon.
            default:
                return R.drawable.button_default_search_black;
        }
    }

    static int getTitleId(SearchType type) {
        switch (type) {
            case FULL_TEXT:
                return R.string.search_mode_full_text;
            case WILL_CARD:
                return R.string.search_mode_will_card;
            case FUZZY:
                return R.string.search_mode_fuzzy;
            case ANAGRAM:
                return R.string.search_mode_anagram;
            case VOICE:
                return R.string.search_mode_voice;
            case GOOGLES:
                return R.string.search_mode_googles;
            case PENREADER:
                return R.string.search_mode_penreader;
            // The same fallback applies to titles, so every type gets some title resource.
            default:
                return R.string.search_mode_default;
        }
    }
}
