package com.evrivo.core;

/**
 * Languages of the word lists, with the four-letter code the engine gives them and the ISO 639-1
 * code the platform uses.
 */
public enum Language {
    English("engl", "en"),
    Arabic("arab", "ar"),
    French("fren", "fr"),
    German("germ", "de"),
    Italian("ital", "it"),
    Russian("russ", "ru"),
    Spanish("span", "es"),
    Chinese("chin", "zh"),
    Dutch("dutc", "nl");

    final String code;
    final String isoCode;

    Language(String code, String isoCode) {
        this.code = code;
        this.isoCode = isoCode;
    }

    /**
     * @return the language's name as a title
     */
    public final String getText() {
        return name();
    }
}
