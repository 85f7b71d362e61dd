package com.evrivo.core;

import com.evrivo.wrappers.engine.JNIEngine;

import java.util.HashSet;
import java.util.List;

/**
 * One entry of a word list, as Dictionary builds it from the engine. The dict id is the index of
 * the list the entry was found in; position and word index are its index in that list.
 */
public class WordItem implements java.io.Serializable {

    private int dictId = -1;
    private int position = -1;
    private int wordIndex = -1;
    private int subIndex = -1;
    private int realListIndex = -1;
    private int realWordIndex = -1;
    private int entryId = -1;
    /** Sound index of the entry, -1 when it has none */
    private int lookupIndex = -1;
    /** Picture shown beside the entry in word lists, -1 when it has none */
    private int iconId = -1;

    private String word;
    /** The text shown for the entry when it differs from its word */
    private String displayWord;
    /** Words of a full-text query to mark in the article */
    private HashSet highlightWords;
    private String label;
    private String query;
    private String filter;
    private String currentForm;
    private String alternateForm;
    private String shortBody;
    private String body;
    private String wordClass;
    private String title;

    private boolean showTitle = true;
    private boolean fromList;
    private boolean available;
    private boolean additional;
    private boolean resolved;

    private JNIEngine.eWordListType listType;
    private JNIEngine.eWordListType sourceListType;
    private List<Integer> path;
    private ListHeader listHeader;
    /** Whether the article shows with its hidden blocks open */
    private boolean expanded;
    /** Found while the article is rendered: it has hidden blocks, it has sound blocks */
    private boolean hasHideBlocks;
    private boolean hasSoundBlocks;
    private LanguagePair languagePair;

    public WordItem() {
    }

    public WordItem(WordItem other) {
        dictId = other.dictId;
        position = other.position;
        wordIndex = other.wordIndex;
        subIndex = other.subIndex;
        realListIndex = other.realListIndex;
        realWordIndex = other.realWordIndex;
        entryId = other.entryId;
        lookupIndex = other.lookupIndex;
        iconId = other.iconId;
        word = other.word;
        label = other.label;
        query = other.query;
        filter = other.filter;
        currentForm = other.currentForm;
        alternateForm = other.alternateForm;
        shortBody = other.shortBody;
        body = other.body;
        wordClass = other.wordClass;
        title = other.title;
        showTitle = other.showTitle;
        fromList = other.fromList;
        available = other.available;
        additional = other.additional;
        resolved = other.resolved;
        listType = other.listType;
        sourceListType = other.sourceListType;
        path = other.path;
        listHeader = other.listHeader;
        languagePair = other.languagePair;
        displayWord = other.displayWord;
        highlightWords = other.highlightWords;
        expanded = other.expanded;
    }

    public final int getDictId() { return dictId; }
    public final void setDictId(int dictId) { this.dictId = dictId; }

    public final int getPosition() { return position; }
    public final void setPosition(int position) { this.position = position; }

    public final int getWordIndex() { return wordIndex; }
    public final void setWordIndex(int wordIndex) { this.wordIndex = wordIndex; }

    /**
     * Sets both the position and the word index to the entry's index in its list.
     */
    public final void setIndex(int index) {
        this.position = index;
        this.wordIndex = index;
    }

    public final void setSubIndex(int subIndex) { this.subIndex = subIndex; }

    public final int getRealListIndex() { return realListIndex; }
    public final void setRealListIndex(int realListIndex) { this.realListIndex = realListIndex; }

    public final int getRealWordIndex() { return realWordIndex; }
    public final void setRealWordIndex(int realWordIndex) { this.realWordIndex = realWordIndex; }

    /**
     * @return the engine's id of the entry
     */
    public final int getId() { return entryId; }
    public final void setEntryId(int entryId) { this.entryId = entryId; }

    public final int getSoundId() { return lookupIndex; }
    public final void setSoundId(int soundId) { this.lookupIndex = soundId; }

    public final int getIconId() { return iconId; }

    /**
     * @return whether the entry has a sound and the sound parts are on the device
     */
    public final boolean hasSound() {
        return lookupIndex != -1 && AppSettings.getSoundBase() && AppSettings.getSoundFilesPresent();
    }

    public final String getWord() { return word; }
    public final void setWord(String word) { this.word = word; }

    /**
     * @return whether the item stands for no word, as a row between sections of a list does
     */
    public final boolean isSeparator() { return word == null; }

    /**
     * @return the text shown for the entry: its display word, else its word
     */
    public final String getText() { return displayWord != null ? displayWord : word; }
    public final void setDisplayWord(String displayWord) { this.displayWord = displayWord; }

    public final void setHighlightWords(HashSet highlightWords) { this.highlightWords = highlightWords; }
    public final void resetHighlights() { highlightWords = null; }

    /**
     * @return the words the article marks, or null
     */
    public final HashSet getHighlightWords() { return highlightWords; }

    /**
     * @return the entry's current form (field 3), which marks its row in sectioned lists
     */
    public final String getMarker() { return currentForm; }

    /**
     * @return the label inside the article to scroll to, or null
     */
    public final String getLabel() { return label; }
    public final void setLabel(String label) { this.label = label; }

    /**
     * @return the query of the search that found the entry, or null
     */
    public final String getQuery() { return query; }
    public final String getFilter() { return filter; }

    /**
     * Forgets the search that found the entry.
     */
    public final void resetSearch() {
        query = null;
        filter = null;
    }

    public final void setCurrentForm(String currentForm) { this.currentForm = currentForm; }
    public final void setAlternateForm(String alternateForm) { this.alternateForm = alternateForm; }

    /**
     * @return the short translation shown under the headword, or null
     */
    public final String getSubtitle() { return shortBody; }
    public final void setShortBody(String shortBody) { this.shortBody = shortBody; }
    public final void setBody(String body) { this.body = body; }

    public final String getPartOfSpeech() { return wordClass; }
    public final void setWordClass(String wordClass) { this.wordClass = wordClass; }
    public final void setTitle(String title) { this.title = title; }

    /**
     * @return whether the article shows the dictionary's name above the entry
     */
    public final boolean showDictionaryName() { return showTitle; }
    public final void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }

    public final void setFromList(boolean fromList) { this.fromList = fromList; }

    /**
     * @return whether the entry was opened from its own word list, which so needs no switch back
     */
    public final boolean isHandled() { return fromList; }
    public final void setAvailable(boolean available) { this.available = available; }

    /**
     * Marks entries of the additional-information lists (catalog articles, hidden lists).
     */
    public final void setAdditional(boolean additional) { this.additional = additional; }

    /**
     * Articles of the additional-information lists are shown in the full mode.
     */
    public final boolean requiresFullMode() { return additional; }

    public final JNIEngine.eWordListType getListType() { return listType; }
    public final void setListType(JNIEngine.eWordListType listType) { this.listType = listType; }
    public final void setSourceListType(JNIEngine.eWordListType sourceListType) { this.sourceListType = sourceListType; }

    /**
     * @return the list indices the engine was pushed through to reach the entry's list, or null
     */
    public final List<Integer> getPath() { return path; }
    public final void setPath(List<Integer> path) { this.path = path; }
    public final void resetPath() { path = null; }

    /**
     * @return what the word resolves to through morphology, or null
     */
    public final ListHeader getListHeader() { return listHeader; }

    /**
     * Stores what the word resolves to through morphology; the item then counts as resolved, even
     * when there was nothing.
     */
    public final void setTranslation(ListHeader listHeader) {
        this.listHeader = listHeader;
        this.resolved = true;
    }

    public final boolean isResolved() { return resolved; }

    /**
     * Takes the item as loaded from its word list: it is shown as it is, without resolving its
     * base forms again.
     */
    public final void load() { resolved = true; }

    /**
     * Forgets the resolution and the label, so the item is resolved again when shown.
     */
    public final void resetState() {
        resolved = false;
        label = null;
    }

    /**
     * @return the first base form of the word, or null
     */
    public final String getBaseForm() {
        return listHeader != null && listHeader.forms != null && listHeader.forms.length > 0 ? listHeader.forms[0].word : null;
    }

    public final LanguagePair getLanguagePair() { return languagePair; }
    public final void setLanguagePair(LanguagePair languagePair) { this.languagePair = languagePair; }

    /**
     * The word currently shown is shared by the screens, so it is copied before being changed.
     */
    public final boolean isLocked() {
        return this == AppSettings.getCurrentWord();
    }

    /**
     * @return the id of the language the entry's list goes from
     */
    public final int getLanguageId() { return languagePair.getFirst().getId(); }

    /**
     * @return whether the entry stands for a text of several words, which its article lists
     */
    public final boolean hasItems() { return listHeader != null && listHeader.words.length > 1; }

    /**
     * @return the words of the text the entry stands for (ListHeader.Word)
     */
    public final List getItems() { return java.util.Arrays.asList(listHeader.words); }

    public final void setExpanded(boolean expanded) { this.expanded = expanded; }
    public final boolean isExpandable() { return expanded; }

    public final void markHasHideBlocks() { hasHideBlocks = true; }

    /**
     * Readies the item for a new rendering, which records its hidden and sound blocks afresh.
     */
    public final void prepare() {
        hasHideBlocks = false;
        hasSoundBlocks = false;
    }

    /**
     * @return whether the article, once rendered, has blocks the reader can open and close
     */
    public final boolean isCollapsible() { return hasHideBlocks; }

    /**
     * Recorded while rendering: the article plays sounds of its own.
     */
    public final void markHasSound() { hasSoundBlocks = true; }

    /**
     * @return whether the entry belongs to an additional-information list, whose pages keep the
     *         dictionary's own text size
     */
    public final boolean isCustomStyle() { return additional; }

    /**
     * @return whether a filtered search found the entry
     */
    public final boolean isFiltered() { return filter != null; }

    /**
     * @return whether web and mail addresses in the article are links: on additional-information
     *         pages, whose words are not looked up
     */
    public final boolean isLinksEnabled() { return additional; }

    /**
     * @return whether the article's words are all shown as plain text: the entry is a node with
     *         entries under it (the engine's isEntryAvailable), whose page introduces them
     */
    public final boolean isMarkAll() { return available; }

    /**
     * @return whether the item was made on the fly from a list position, not from a lookup; the
     *         article history leaves it out
     */
    public final boolean isTemporary() { return fromList; }
}
