package com.evrivo.wrappers.engine;

import java.util.Map;

/**
 * Stands in for the native engine's description of the open base: its names.
 */
public class EngineLanguagePair {
    private final Map<String, String> names;

    EngineLanguagePair(Map<String, String> names) {
        this.names = names;
    }

    /**
     * @param language code of the language of the name; English or any language when the base has
     *                 no name in it
     * @param form     1 full name, 2 short name, 3 its directions
     */
    public String getName(int language, int form) {
        return BaseFile.name(names, language, form);
    }
}
