package com.evrivo.morphology;

/**
 * Stands in for the morphology engine's base form: a base form of a word and the names of the
 * form tables (parts of speech) under which the word is one of its forms.
 */
public class WordForm {
    public String word;
    public String[] formNames;

    public WordForm(String word, String[] formNames) {
        this.word = word;
        this.formNames = formNames;
    }
}
