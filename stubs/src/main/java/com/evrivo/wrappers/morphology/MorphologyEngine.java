package com.evrivo.wrappers.morphology;

import com.evrivo.morphology.WordForm;

import java.util.HashSet;

/**
 * Stands in for the native morphology engine's interface: base forms and inflections of words.
 */
public interface MorphologyEngine {
    /**
     * @return the base forms the word is a form of (the word itself when it is a base form), empty
     *         when the morphology does not know it
     */
    WordForm[] getBaseForms(String word);

    /**
     * @return every form of the base form, empty when it is not a base form
     */
    HashSet<String> getInflections(String baseForm);
}
