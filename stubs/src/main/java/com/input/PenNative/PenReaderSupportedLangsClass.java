package com.input.PenNative;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the PenReader handwriting SDK's list of languages it recognises: languages
 * written in Latin or Cyrillic letters.
 */
public final class PenReaderSupportedLangsClass {
    private static final List<String> SUPPORTED = Arrays.asList("en", "fr", "de", "it", "es", "nl", "ru");

    private PenReaderSupportedLangsClass() {
    }

    /**
     * @param code the language's ISO 639-1 code
     */
    public static boolean isLanguageSupported(String code) {
        return SUPPORTED.contains(code);
    }
}
