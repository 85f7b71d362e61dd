package com.evrivo.wrappers.engine;

/**
 * Stands in for the native engine's description of a word list: its type, languages and names.
 */
public class EngineWordEntry {
    private final BaseFile.WordList list;

    EngineWordEntry(BaseFile.WordList list) {
        this.list = list;
    }

    /**
     * @return the code of the language of the headwords ("engl" packed as 0x656E676C)
     */
    public int getLanguageFrom() {
        return list.from;
    }

    /**
     * @return the code of the language of the translations
     */
    public int getLanguageTo() {
        return list.to;
    }

    public JNIEngine.eWordListType getType() {
        return list.type;
    }

    /**
     * @param language code of the language of the name; English or any language when the list has
     *                 no name in it
     * @param form     1 full name, 2 short name
     */
    public String getText(int language, int form) {
        return BaseFile.name(list.names, language, form);
    }
}
