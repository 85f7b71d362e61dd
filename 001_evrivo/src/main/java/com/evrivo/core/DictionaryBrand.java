package com.evrivo.core;

/**
 * Publishers whose branding changes the article screen.
 */
public enum DictionaryBrand {
    HARRAP,
    LANGENSCHEIDT
}
