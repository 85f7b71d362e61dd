/*
 * Catalogues the supported languages, each carrying an English name, a four-letter short name, an
 * ISO code, a native name and an optional keypad layout string. The constructor packs the
 * four-letter short name into an int code, so numeric, ISO, name and short-name lookups can all
 * resolve a constant. Every lookup falls back to English when nothing matches. Persistence stores
 * only the short name, either through a DataOutputStream or under a SharedPreferences key built
 * from a context name and card index. The matching load methods map it back through fromShortName.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.content.SharedPreferences;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public enum Language {
    /**
     * Constructor arguments run name, short name, ISO code, native name, layout. The layout groups
     * characters with '|' separators, and here that gives nine groups with punctuation first.
     * English is also the fallback result of every lookup method below.
     */
    English("English", "engl", "en", "English",
                ".,-|" +
                "abc|" +
                "def|" +
                "ghi|" +
                "jkl|" +
                "mno|" +
                "pqrs|" +
                "tuv|" +
                "wxyz"),
    German("German", "germ", "de", "Deutsch",
                ".-*?|" +
                "abcä|" +
                "def|" +
                "ghi|" +
                "jkl|" +
                "mnoö|" +
                "pqrsß|" +
                "tuvü|" +
                "wxyz"),
    French("French", "fren", "fr", "Français",
                ".-*?|" +
                "abcàâæ|" +
                "defèéêë|" +
                "ghiî ï|" +
                "jkl|" +
                "mnoñôœ|" +
                "pqrs|" +
                "tuvùûü|" +
                "wxyzÿç"),
    Spanish("Spanish", "span", "es", "Español",
                ".-*?|" +
                "abcá|" +
                "defé|" +
                "ghií|" +
                "jkl|" +
                "mnoñó|" +
                "pqrs|" +
                "tuvúü|" +
                "wxyz"),
    Russian("Russian", "russ", "ru", "Русский",
                ".-*?|" +
                "абвг|" +
                "дежз|" +
                "ийкл|" +
                "мноп|" +
                "рсту|" +
                "фхцч|" +
                "шщъы|" +
                "ьэюя"),
    Italian("Italian", "ital", "it", "Italiano",
                ".-*?|" +
                "abcà|" +
                "defèé|" +
                "ghiìíï|" +
                "jkl|" +
                "mnoòó|" +
                "pqrs|" +
                "tuvùú|" +
                "wxyz"),
    /**
     * An empty native name makes getNativeForm return the English name, so Dutch reports "Dutch".
     */
    Dutch("Dutch", "dutc", "nl", "",
                ".-*?|" +
                "abcàáâä|" +
                "defèéêë|" +
                "ghiìíïî|" +
                "jklòóôö|" +
                "mno|" +
                "pqrs|" +
                "tuvùúûü|" +
                "wxyz"),
    /**
     * A null layout means getLayout returns null for this language, as it does for each other
     * entry built with null.
     */
    Japanese("Japanese", "japa", "ja", "", null),
    Croatian("Croatian", "croa", "hr", "",
                ".-*?|" +
                "abcčć|" +
                "defđ|" +
                "ghi|" +
                "jkl|" +
                "mno|" +
                "pqrsš|" +
                "tuv|" +
                "wxyzž"),
    Czech("Czech", "czec", "cs", "Cestina",
                ".-*?|" +
                "abcáč|" +
                "defďéě|" +
                "ghií|" +
                "jkl|" +
                "mnoňó|" +
                "pqrsřš|" +
                "tuvťúů|" +
                "wxyzýž"),
    Estonian("Estonian", "esto", "et", "",
                ".-*?|" +
                "abcä|" +
                "def|" +
                "ghi|" +
                "jkl|" +
                "mnoõö|" +
                "pqrsš|" +
                "tuvü|" +
                "wxyzž"),
    Greek("Greek", "gree", "el", "",
                ".-*?|" +
                "αβγ|" +
                "δεζ|" +
                "ηθι|" +
                "κλμ|" +
                "νξο|" +
                "πρσς|" +
                "τυφ|" +
                "χψω"),
    Hungarian("Hungarian", "hung", "hu", "",
                ".-*?|" +
                "abcá|" +
                "defé|" +
                "ghií|" +
                "jkl|" +
                "mnoóöő|" +
                "pqrs|" +
                "tuvúüű|" +
                "wxyz"),
    Latin("Latin", "lati", "la", "",
                ".,-|" +
                "abc|" +
                "def|" +
                "ghi|" +
                "jkl|" +
                "mno|" +
                "pqrs|" +
                "tuv|" +
                "wxyz"),
    Lithuanian("Lithuanian", "lith", "lt", "",
                ".-*?|" +
                "abcąç|" +
                "defęė|" +
                "ghiį|" +
                "jkl|" +
                "mno|" +
                "pqrsš|" +
                "tuvųū|" +
                "wxyzž"),
    Polish("Polish", "poli", "pl", "Polski",
                ".-*?|" +
                "aabcc|" +
                "deef|" +
                "ghi|" +
                "jkll|" +
                "mnnoo|" +
                "pqrss|" +
                "tuv|" +
                "wxyzzz"),
    Portuguese("Portuguese", "port", "pt", "",
                ".-*?|" +
                "abcàáâãç|" +
                "deféê|" +
                "ghií|" +
                "jkl|" +
                "mnoóôõ|" +
                "pqrs|" +
                "tuvúü|" +
                "wxyz"),
    Romanian("Romanian", "roma", "ro", "",
                ".-*?|" +
                "abcăâ|" +
                "def|" +
                "ghiî|" +
                "jkl|" +
                "mno|" +
                "pqrsşţ|" +
                "tuv|" +
                "wxyz"),
    Serbian("Serbian", "serb", "sr", "", null),
    Slovenian("Slovenian", "slvn", "sl", "",
                ".-*?|" +
                "abcćč|" +
                "defđ|" +
                "ghi|" +
                "jkl|" +
                "mno|" +
                "pqrsš|" +
                "tuv|" +
                "wxyzž"), 
    Swedish("Swedish", "swed", "sv", "", 
                ".-*?|" +
                "abcäå|" +
                "def|" +
                "ghi|" +
                "jkl|" +
                "mnoö|" +
                "pqrs|" +
                "tuv|" +
                "wxyz"), 
    Turkish("Turkish", "turk", "tr", "", 
                ".-*?|" +
                "abcc|" +
                "def|" +
                "gghi|" +
                "jkl|" +
                "mnoo|" +
                "pqrss|" +
                "tuuv|" +
                "wxyz"), 
    Ukrainian("Ukrainian", "ukra", "uk", "",
                ".-*?|" +
                "абвгґ|" +
                "деєж|" +
                "зиії|" +
                "йклм|" +
                "нопр|" +
                "стуф|" +
                "хцчш|" +
                "щюяь"),
    Bulgarian("Bulgarian", "bulg", "bg", "",
                ".-*?|" +
                "абвг|" +
                "дежз|" +
                "ийкл|" +
                "мноп|" +
                "рсту|" +
                "фхцч|" +
                "шщъы|" +
                "ьэюя"),
    Danish("Danish", "dani", "da", "",
                ".-*?|" +
                "abcåæ|" +
                "def|" +
                "ghi|" +
                "jkl|" +
                "mnoø|" +
                "pqrs|" +
                "tuv|" +
                "wxyz"),
    Norwegian("Norwegian", "norw", "no", "",
            null),
    Catalan("Catalan", "ctln", "ca", "",
            ".-*?|" + 
            "abcá|" + 
            "defé|" +
            "ghií|" +
            "jkl|" +
            "mnoñó|" +
            "pqrs|" +
            "tuvúü|" +
            "wxyz"),

    Hebrew("Hebrew", "hebr", "he", "",
                ".-*?|" +
                "דהו|" +
                "אבג|" +
                "מנםן|" +
                "יכלך|" +
                "זחט|" +
                "רשת|" +
                "צקץ|" +
                "סעפף"),
    /**
     * Arabic has its own layout string but is not named in getSoftKeyboardLayout, so that method
     * gives it "default".
     */
    Arabic("Arabic", "arab", "ar", "",
            ".-*?|" +
            "ثةتب|" +
            "ءئؤىآإأا|" +
            "ضصشس|" +
            "زرذد|" +
            "خحج|" +
            "ىوهن|" +
            "ملكقف|" +
            "غعظط"),
    Chinese("Chinese", "chin", "zh", "", null),
    Latvian("Latvian", "latv", "lv", "",
                ".-*?|" + 
                "abcāč|" +
                "defē|" +
                "ghiģī|" +
                "jklķļ|" +
                "mnoņ|" +
                "pqrsš|" +
                "tuvū|" +
                "wxyzž"),

    Slovak("Slovak", "slov", "sk", "", null),
    Uzbek("Uzbek", "uzbe", "uz", "", null),
    Korean("Korean", "kore", "ko", "", null),
    Vietnamese("Vietnamese", "viet", "vi", "", null),
    Irish("Irish", "iris", "ga", "", null),;

    /**
     * Derived in the constructor from the short name rather than passed in, so it stays consistent
     * with the short name.
     */
    private int code;
    /**
     * isoCode backs getShortForm and shortName backs getMediumForm; the persisted value is
     * shortName, not the ISO code.
     */
    private String isoCode, shortName, name, nativeName, chars;

    /**
     * Linear scan in declaration order; the first constant whose packed code matches wins, and an
     * unknown code yields English.
     */
    public static Language fromCode(int code) {
        for (Language lang : values())
            if (lang.code == code)
                return lang;
        return English;
    }

    /**
     * Compares against the two-letter ISO code, e.g. "de" gives German and "xx" gives English; a
     * null argument throws NullPointerException because equals is called on it.
     */
    public static Language fromCode(String code) {
        for (Language lang : values())
            if (code.equals(lang.isoCode))
                return lang;
        return English;
    }

    /**
     * Matches the English display name exactly and case-sensitively, so "english" falls back to
     * English only by default, not by match.
     */
    public static Language fromName(String name) {
        for (Language lang : values())
            if (name.equals(lang.name))
                return lang;
        return English;
    }

    /**
     * Matches the four-letter short name that save and saveToXml write, which makes it the inverse
     * of getMediumForm.
     */
    public static Language fromShortName(String shortName) {
        for (Language lang : values())
            if (shortName.equals(lang.shortName))
                return lang;
        return English;
    }

    /**
     * Enum constants are built in declaration order, and each computes its packed code from its
     * short name before the other fields are set.
     */
    Language(String name, String shortName, String isoCode, String nativeName,
             String chars) {
        this.code = getLangCodeFromMediumForm(shortName);
        this.name = name;
        this.shortName = shortName;
        this.isoCode = isoCode;
        this.nativeName = nativeName;
        this.chars = chars;
    }

    /**
     * Packs the first four characters big-endian into one int, each shifted by 8 bits more than
     * the next. For "engl" that is 0x65, 0x6E, 0x67, 0x6C, giving 0x656E676C. Characters after the
     * fourth are ignored, and a string shorter than four throws IndexOutOfBoundsException from
     * getChars.
     */
    public static int getLangCodeFromMediumForm(String mediumForm) {
        char[] mediumFormC = new char[4];
        mediumForm.getChars(0, 4, mediumFormC, 0);
        return mediumFormC[3] + (mediumFormC[2] << 8)
                + (mediumFormC[1] << 16) + (mediumFormC[0] << 24);
    }

    /**
     * Reads the short name written by save; an unrecognised or empty value yields English rather
     * than an error.
     */
    public static Language load(DataInputStream in) throws IOException {
        return fromShortName(in.readUTF());
    }

    public static Language loadFromXml(final SharedPreferences prefs,
                                       final int cardIndex, final String contextName) {
        // With contextName "Main" and cardIndex 2 the key is "HistoryDirectionMain2". A missing
        // key returns "", which matches no short name and so yields English.
        return fromShortName(prefs.getString("HistoryDirection" + contextName + cardIndex, ""));
    }

    public int getCode() {
        return code;
    }

    /**
     * Get short form of language name for the enter word screen.
     */
    public final String getFormForEnterWordScreen() {
        // Upper-cases the first character of the ISO code and keeps the second as is, so "en"
        // becomes "En". The code needs at least two characters.
        final String shortForm = getShortForm();
        return Character.toUpperCase(shortForm.charAt(0)) + ""
                + shortForm.charAt(1);
    }

    public final String getFullForm() {
        return name;
    }

    public final String getLayout() {
        return chars;
    }

    public final String getMediumForm() {
        return shortName;
    }

    public final String getNativeForm() {
        // Falls back to the English name when the native name is null or empty.
        return (nativeName == null || nativeName.length() == 0) ? name : nativeName;
    }

    public final String getShortForm() {
        return isoCode;
    }

    /**
     * Returns soft keyboard layout name for this language
     *
     */
    public String getSoftKeyboardLayout() {
        String layout;
        // The listed western languages share the default label, so they and any language not named
        // anywhere in the switch get "default". Label order inside a group has no effect.
        switch (this) {
            case German:
            case French:
            case Spanish:
            case Italian:
            case Dutch:
            case Portuguese:
            case Danish:
            case Swedish:
            case Latin:
            case Catalan:
            default:
                layout = "default";
                break;
            case Czech:
            case Hungarian:
            case Slovak:
            case Croatian:
            case Estonian:
            case Lithuanian:
            case Polish:
            case Romanian:
            case Slovenian:
            case Turkish:
                // Central European and Turkish entries, including Slovak which has no layout
                // string, get the QWERTY label.
                layout = "qwerty";
                break;

            case Russian:
            case Ukrainian:
            case Bulgarian:
                layout = "cyrillic";
                break;
            case Greek:
                layout = "greek";
                break;

        }
        return layout;
    }


    public final void save(DataOutputStream ds) throws IOException {
        // Writes only the four-letter short name with writeUTF; load reverses it with readUTF and
        // fromShortName.
        ds.writeUTF(getMediumForm());
    }

    public final void saveToXml(final SharedPreferences.Editor editor, final int cardIndex,
                                final String contextName) {
        // Uses the same "HistoryDirection" + contextName + cardIndex key as loadFromXml, so both
        // must be called with identical context and index to round-trip.
        editor.putString("HistoryDirection" + contextName + cardIndex,
                getMediumForm());
    }
}
