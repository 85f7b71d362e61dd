package com.evrivo.core;

import java.io.Serializable;
import java.util.Locale;

/**
 * A language as the engine numbers it: its id is the four-letter engine code packed big-endian
 * ("engl" is 0x656E676C). Made over a catalog, it also names the languages of the catalog's lists:
 * select picks a list, getCurrent gives its source language and getPair its target language.
 */
public class DictionaryInfo implements Serializable {

    public static final DictionaryInfo English = new DictionaryInfo(Language.English);
    public static final DictionaryInfo Arabic = new DictionaryInfo(Language.Arabic);
    public static final DictionaryInfo French = new DictionaryInfo(Language.French);
    public static final DictionaryInfo German = new DictionaryInfo(Language.German);
    public static final DictionaryInfo Italian = new DictionaryInfo(Language.Italian);
    public static final DictionaryInfo Russian = new DictionaryInfo(Language.Russian);
    public static final DictionaryInfo Spanish = new DictionaryInfo(Language.Spanish);
    public static final DictionaryInfo Chinese = new DictionaryInfo(Language.Chinese);
    public static final DictionaryInfo Dutch = new DictionaryInfo(Language.Dutch);

    private static final DictionaryInfo[] all = { English, Arabic, French, German, Italian, Russian, Spanish, Chinese, Dutch };

    private final Language language;
    private transient DictionaryCatalog catalog;
    private DictionaryInfo current;
    private DictionaryInfo pair;

    private DictionaryInfo(Language language) {
        this.language = language;
    }

    private DictionaryInfo(Language language, DictionaryCatalog catalog) {
        this.language = language;
        this.catalog = catalog;
    }

    /**
     * @param catalog the catalog whose lists select chooses from
     */
    public DictionaryInfo(DictionaryCatalog catalog) {
        this.language = null;
        this.catalog = catalog;
    }

    /**
     * Makes the source language of the list current and its target language the pair. A list
     * whose languages are not known leaves both null.
     */
    public final void select(int listIndex) {
        LanguagePair languages = catalog.getLanguagePair(listIndex);
        current = languages.getFirst() == null ? null : new DictionaryInfo(languages.getFirst().language, catalog);
        pair = languages.getSecond() == null ? null : new DictionaryInfo(languages.getSecond().language, catalog);
    }

    /**
     * Swaps the current language and the pair.
     */
    public final void selectPair() {
        DictionaryInfo tmp = current;
        current = pair;
        pair = tmp;
    }

    public final DictionaryInfo getCurrent() {
        return current;
    }

    public final DictionaryInfo getPair() {
        return pair;
    }

    /**
     * @return whether the catalog has a dictionary list from this language
     */
    public final boolean isAvailable() {
        return catalog != null && catalog.indexOf(getId()).intValue() != -1;
    }

    public final Language getTitle() {
        return language;
    }

    /**
     * @return the four-letter code packed big-endian ("engl" is 0x656E676C)
     */
    public final int getId() {
        int id = 0;
        for (int i = 0; i < 4; i++)
            id = (id << 8) | language.code.charAt(i);
        return id;
    }

    public final String getIsoCode() {
        return language.isoCode;
    }

    /**
     * @return the language with this four-letter engine code, or null
     */
    public static DictionaryInfo fromCode(String code) {
        for (DictionaryInfo info : all)
            if (info.language.code.equalsIgnoreCase(code))
                return info;
        return null;
    }

    /**
     * @return the language with this four-letter engine code, English when it is not known
     */
    public static Language getLanguage(String code) {
        DictionaryInfo info = fromCode(code);
        return info != null ? info.language : Language.English;
    }

    /**
     * @return the language with this id, or null
     */
    public static DictionaryInfo fromId(int id) {
        for (DictionaryInfo info : all)
            if (info.getId() == id)
                return info;
        return null;
    }

    /**
     * @param locale an ISO 639-1 code such as "en", or a locale name such as "en_US"
     * @return its language, English when it is not known
     */
    public static DictionaryInfo fromLocale(String locale) {
        String iso = new Locale(locale.split("[_-]")[0]).getLanguage();
        for (DictionaryInfo info : all)
            if (info.language.isoCode.equals(iso))
                return info;
        return English;
    }

    /**
     * Instances made over no catalog are the same language when their languages are the same.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DictionaryInfo && ((DictionaryInfo) o).language == language;
    }

    @Override
    public int hashCode() {
        return language == null ? 0 : language.hashCode();
    }

    /**
     * Keeps one instance per language across serialization, so == comparisons hold.
     */
    private Object readResolve() {
        return catalog == null && language != null ? fromCode(language.code) : this;
    }
}
