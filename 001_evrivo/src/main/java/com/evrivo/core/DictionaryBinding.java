package com.evrivo.core;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.morphology.WordForm;
import com.evrivo.wrappers.binding.BindingSource;
import com.evrivo.wrappers.binding.EngineBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The morphology of one language of the base, opened from the app's morpho assets, with the
 * binding of the other language as its partner.
 */
public final class DictionaryBinding {

    /** The opened morphology; null when it could not be opened */
    EngineBinding engine;
    /** The binding of the other language */
    DictionaryBinding partner;

    DictionaryBinding(MorphologyLoader loader) {
    }

    /**
     * Opens the morphology of the first language into binding and that of the second into partner,
     * each from the package file at dataDir at its offset, and pairs them. An empty id, or data
     * that cannot be read, leaves that binding unopened.
     */
    static void initialize(DictionaryBinding binding, String dataDir, String id1, long offset1, String id2, long offset2, DictionaryBinding partner) {
        binding.engine = open(dataDir, id1, offset1);
        partner.engine = open(dataDir, id2, offset2);
        binding.partner = partner;
        partner.partner = binding;
    }

    private static EngineBinding open(String dataDir, String id, long offset) {
        if (id == null || id.length() == 0)
            return null;
        try {
            return new EngineBinding(dataDir, id, offset);
        } catch (sldExceptionResource e) {
            e.printStackTrace();
            return null;
        }
    }

    public final BindingSource getSource() {
        return engine;
    }

    public final boolean isReady() {
        return engine != null;
    }

    public final DictionaryBinding getPartner() {
        return partner;
    }

    /**
     * Resolves a typed text through morphology against the dictionary's current list: its words,
     * its base forms and the entry they lead to, and the row the list shows the result at. The
     * result is hidden when the text is a headword itself or leads to none.
     */
    public final ListHeader translate(String text, Dictionary dictionary) {
        ListHeader header = new ListHeader();
        header.text = text;
        header.exactIndex = dictionary.findExactIndex(text);
        header.exact = header.exactIndex != -1;
        header.position = dictionary.getPrefixIndex(text);
        String[] tokens = text.trim().split("[\\s\\p{Punct}]+");
        List<ListHeader.Word> words = new ArrayList<ListHeader.Word>();
        for (String token : tokens) {
            if (token.length() > 0)
                words.add(new ListHeader.Word(token, dictionary.findExactIndex(token) != -1 || findBaseForm(engine.getBaseForms(token), dictionary) != -1));
        }
        header.words = words.toArray(new ListHeader.Word[words.size()]);
        WordForm[] forms = engine.getBaseForms(words.isEmpty() ? text : words.get(0).word);
        header.forms = forms == null ? new WordForm[0] : forms;
        header.wordIndex = findBaseForm(header.forms, dictionary);
        header.index = header.exact ? header.exactIndex : header.wordIndex;
        header.hidden = header.exact || header.wordIndex == -1;
        return header;
    }

    /**
     * @return the index of the headword of the first form that is in the list, or -1
     */
    private static int findBaseForm(WordForm[] forms, Dictionary dictionary) {
        if (forms != null)
            for (WordForm form : forms) {
                int index = dictionary.findExactIndex(form.word);
                if (index != -1)
                    return index;
            }
        return -1;
    }
}
