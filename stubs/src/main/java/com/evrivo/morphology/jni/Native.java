package com.evrivo.morphology.jni;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.morphology.WordForm;
import com.evrivo.wrappers.engine.EngineText;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the native morphology library and the morphology data it opens. The data is plain
 * UTF-8 text of the stand-in's own:
 * <pre>
 * morpho &lt;version&gt;
 * language &lt;code&gt;|&lt;iso code&gt;|&lt;name&gt;     e.g. language engl|en|English
 * lemma &lt;base form&gt;|&lt;form name&gt;           the tables of a base form under one form name
 * table &lt;name&gt;                              a table of the last lemma
 * row &lt;s&gt;|&lt;q&gt;|&lt;w&gt;                         a row: labels s and q (q may be empty), form w
 * end                                       end of the data (other bytes may follow)
 * </pre>
 * Blank lines and lines starting with '#' are skipped. Words are compared by their collation key
 * (EngineText.key).
 */
public final class Native implements IDictionaryInfo {
    private String code;
    private String isoCode;
    private final List<Lemma> lemmas = new ArrayList<Lemma>();

    private static final class Lemma {
        String word;
        String formName;
        final List<MorphoForm> tables = new ArrayList<MorphoForm>();

        boolean hasForm(String key) {
            if (EngineText.key(word).equals(key)) {
                return true;
            }
            for (MorphoForm table : tables) {
                for (MorphoForm.MorphoFormItem item : table.items) {
                    if (EngineText.key(item.w).equals(key)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Loads the morphology's native library from the path, as System.load does.
     */
    public static void load(String path) {
        System.load(path);
    }

    /**
     * Reads the morphology data from the reader, up to its end line.
     */
    public Native(BufferedReader reader) throws IOException {
        EngineText.header(reader, "morpho");
        Lemma lemma = null;
        MorphoForm table = null;
        for (String[] item; (item = EngineText.item(reader)) != null;) {
            String keyword = item[0];
            String[] args = item[1].split("\\|", -1);
            if (keyword.equals("language")) {
                code = args[0];
                isoCode = args[1];
            } else if (keyword.equals("lemma")) {
                lemma = new Lemma();
                lemma.word = args[0];
                lemma.formName = args[1];
                lemmas.add(lemma);
            } else if (keyword.equals("table")) {
                table = new MorphoForm(args[0]);
                lemma.tables.add(table);
            } else if (keyword.equals("row")) {
                table.items.add(new MorphoForm.MorphoFormItem(args[0], args[1], args[2], false));
            } else {
                throw new sldExceptionInternal("unknown morphology line: " + keyword + " " + item[1]);
            }
        }
    }

    @Override
    public int getLanguageCode() {
        return EngineText.pack(code);
    }

    /**
     * @return the base forms the word is a form of, each with the form names it is a form under
     */
    public WordForm[] getBaseForms(String word) {
        String key = EngineText.key(word);
        Map<String, List<String>> found = new LinkedHashMap<String, List<String>>();
        for (Lemma lemma : lemmas) {
            if (lemma.hasForm(key)) {
                List<String> names = found.get(lemma.word);
                if (names == null) {
                    names = new ArrayList<String>();
                    found.put(lemma.word, names);
                }
                names.add(lemma.formName);
            }
        }
        WordForm[] forms = new WordForm[found.size()];
        int i = 0;
        for (Map.Entry<String, List<String>> entry : found.entrySet()) {
            forms[i++] = new WordForm(entry.getKey(), entry.getValue().toArray(new String[0]));
        }
        return forms;
    }

    /**
     * @return every form in the tables of the base form
     */
    public HashSet<String> getInflections(String baseForm) {
        String key = EngineText.key(baseForm);
        HashSet<String> forms = new HashSet<String>();
        for (Lemma lemma : lemmas) {
            if (EngineText.key(lemma.word).equals(key)) {
                for (MorphoForm table : lemma.tables) {
                    for (MorphoForm.MorphoFormItem item : table.items) {
                        forms.add(item.w);
                    }
                }
            }
        }
        return forms;
    }

    /**
     * @return copies of the tables, under the form name, of the base forms the word is a form of;
     *         rows whose form is the word are marked same
     */
    public ArrayList<MorphoForm> getForms(String word, String formName) {
        String key = EngineText.key(word);
        ArrayList<MorphoForm> result = new ArrayList<MorphoForm>();
        for (Lemma lemma : lemmas) {
            if (lemma.formName.equalsIgnoreCase(formName) && lemma.hasForm(key)) {
                for (MorphoForm table : lemma.tables) {
                    MorphoForm copy = new MorphoForm(table.name);
                    for (MorphoForm.MorphoFormItem item : table.items) {
                        copy.items.add(new MorphoForm.MorphoFormItem(item.s, item.q, item.w, EngineText.key(item.w).equals(key)));
                    }
                    result.add(copy);
                }
            }
        }
        return result;
    }

    /**
     * @param language the language's ISO 639-1 code
     * @return the names of the tables kept under the form name, empty for another language
     */
    public ArrayList<String> getMatches(String language, String formName) {
        ArrayList<String> names = new ArrayList<String>();
        if (language.equalsIgnoreCase(isoCode)) {
            for (Lemma lemma : lemmas) {
                if (lemma.formName.equalsIgnoreCase(formName)) {
                    for (MorphoForm table : lemma.tables) {
                        if (!names.contains(table.name)) {
                            names.add(table.name);
                        }
                    }
                }
            }
        }
        return names;
    }

    /**
     * Frees the forms; the language stays known.
     */
    public void clear() {
        lemmas.clear();
    }
}
