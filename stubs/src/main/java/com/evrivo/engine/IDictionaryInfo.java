package com.evrivo.engine;

/**
 * Stands in for the native engine's description of an opened base part: the language it serves.
 */
public interface IDictionaryInfo {
    /**
     * @return the language code, four ASCII letters packed big-endian ("engl" is 0x656E676C)
     */
    int getLanguageCode();
}
