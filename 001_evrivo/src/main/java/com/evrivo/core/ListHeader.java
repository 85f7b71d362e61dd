package com.evrivo.core;

import com.evrivo.morphology.WordForm;

import java.io.Serializable;

/**
 * What a typed text resolves to through morphology: its base forms and the entry it leads to. A
 * word list shows it as an extra row at position.
 */
public class ListHeader implements Serializable {

    /**
     * One word of the text; translate marks the words that lead to an entry.
     */
    public static class Word implements Serializable {
        public String word;
        public boolean translate;

        public Word(String word, boolean translate) {
            this.word = word;
            this.translate = translate;
        }
    }

    /** The text as typed */
    public String text;
    /** Its words, in order */
    public Word[] words = new Word[0];
    /** Base forms of the text's word, as morphology gives them; not kept when serialized */
    public transient WordForm[] forms = new WordForm[0];
    /** Whether the text itself is a headword */
    public boolean exact;
    /** Index of the headword equal to the text, or -1 */
    public int exactIndex = -1;
    /** Index of the headword of the first base form that is in the list, or -1 */
    public int wordIndex = -1;
    /** Index of the entry the header opens, or -1 */
    public int index = -1;
    /** Row of the header in the word list: the nearest headword's index, or -1 */
    public int position = -1;
    /** Sub-entry to open, or -1 */
    public int subIndex = -1;
    /** List index a link from the header leads to, or -1 */
    public int linkIndex = -1;
    /** When set, the header's entry is not used and the item's own position is */
    public boolean ignored;
    /** When set, the word list does not show the header */
    public boolean hidden;

    public ListHeader() {
    }

    public ListHeader(ListHeader other) {
        text = other.text;
        words = other.words.clone();
        forms = other.forms == null ? null : other.forms.clone();
        exact = other.exact;
        exactIndex = other.exactIndex;
        wordIndex = other.wordIndex;
        index = other.index;
        position = other.position;
        subIndex = other.subIndex;
        linkIndex = other.linkIndex;
        ignored = other.ignored;
        hidden = other.hidden;
    }
}
