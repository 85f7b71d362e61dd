package com.input.PenNative;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the PenReader handwriting SDK's list of languages it recognises: languages
 * written in Latin or Cyrillic letters.
 */
public final class PenReaderSupportedLangsClass {
    private static final List<String> SUPPORTED = Arrays.asList("engl", "en", "fren", "fr", "germ", "de", "ital", "it", "span", "es",
            "dutc", "nl", "russ", "ru");

    private PenReaderSupportedLangsClass() {
    }

    /**
     * @param code the language's four-letter engine code or ISO 639-1 code
     */
    public static boolean isLanguageSupported(String code) {
        return code != null && SUPPORTED.contains(code.toLowerCase());
    }
}
