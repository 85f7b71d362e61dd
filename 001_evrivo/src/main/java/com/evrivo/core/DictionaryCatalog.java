package com.evrivo.core;

import android.content.Context;

import com.evrivo.sound.SoundPlayer;
import com.evrivo.wrappers.engine.EngineApi;
import com.evrivo.wrappers.engine.EngineWordEntry;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The opened base: its word lists and the Dictionary over them. The app's lists, articles and
 * searches all go through the main engine, so a list a search made is there for the article it
 * leads to; the backup engine is the secondary channel. Lists are kept by index; a dictionary
 * list is a list of type eWordListType_Dictionary, one per direction.
 */
public final class DictionaryCatalog {

    private final JNIEngine mainEngine;
    private final JNIEngine backupEngine;
    private final MorphologyLoader morphologyLoader;
    private final Dictionary dictionary;
    private SoundPlayer soundPlayer;

    public DictionaryCatalog(EngineApi mainEngine, EngineApi backupEngine, MorphologyLoader morphologyLoader, Context context) {
        this.mainEngine = (JNIEngine) mainEngine;
        this.backupEngine = backupEngine == null ? this.mainEngine : (JNIEngine) backupEngine;
        this.morphologyLoader = morphologyLoader;
        this.dictionary = new Dictionary(context, this.mainEngine,
                morphologyLoader == null ? null : morphologyLoader.getBinding(), this);
    }

    /**
     * @return the dictionary articles are built with
     */
    public final Dictionary getDefaultDictionary() {
        return dictionary;
    }

    /**
     * @return the dictionary the word lists show
     */
    public final Dictionary getMainDictionary() {
        return dictionary;
    }

    /**
     * @return the dictionary searches run in; the lists they make are read from the main one
     */
    public final Dictionary getSearchDictionary() {
        return dictionary;
    }

    private List<Integer> listsOfType(JNIEngine.eWordListType... types) {
        List<Integer> ids = new ArrayList<Integer>();
        synchronized (mainEngine) {
            int count = mainEngine.getEntryCount();
            for (int i = 0; i < count; i++) {
                JNIEngine.eWordListType listType = mainEngine.getWordListInfo(i).getType();
                for (JNIEngine.eWordListType type : types)
                    if (listType == type)
                        ids.add(Integer.valueOf(i));
            }
        }
        return ids;
    }

    /**
     * @return the indices of the dictionary lists
     */
    public final List<Integer> getListIds() {
        return listsOfType(JNIEngine.eWordListType.eWordListType_Dictionary);
    }

    /**
     * @return the indices of the lists of other content (catalog, additional information, hidden),
     *         whose words are looked up as they are, with no morphology
     */
    public final List<Integer> getSpecialIds() {
        return listsOfType(JNIEngine.eWordListType.eWordListType_Catalog,
                JNIEngine.eWordListType.eWordListType_AdditionalInfo,
                JNIEngine.eWordListType.eWordListType_Hidden,
                JNIEngine.eWordListType.eWordListType_SpecialAdditionalInfoBase,
                JNIEngine.eWordListType.eWordListType_SpecialAdditionalInfoLast);
    }

    /**
     * @return the indices of the catalog and additional-information lists the Info tab browses
     */
    public final List<Integer> getWordListIds() {
        return listsOfType(JNIEngine.eWordListType.eWordListType_Catalog,
                JNIEngine.eWordListType.eWordListType_AdditionalInfo);
    }

    /**
     * @return the indices of the full-text lists: the hidden lists, which index the words of the
     *         articles
     */
    public final List<Integer> getFullTextLists() {
        return listsOfType(JNIEngine.eWordListType.eWordListType_Hidden);
    }

    /**
     * @return the dictionary list whose sounds entries with these languages play, or null when
     *         there is none
     */
    public final Integer getSoundIndex(LanguagePair pair) {
        Integer index = getListIndex(pair);
        return index.intValue() == -1 ? null : index;
    }

    /**
     * @return a second dictionary over the backup engine, to walk a list without moving the main
     *         dictionary
     */
    public final Dictionary copy() {
        return new Dictionary(dictionary.context, backupEngine,
                morphologyLoader == null ? null : morphologyLoader.getBinding(), this);
    }

    /**
     * @return the index of the dictionary list with the languages of the given list (the list
     *         itself when it is one), or -1
     */
    public final Integer findDictId(int listIndex) {
        synchronized (mainEngine) {
            if (listIndex < 0 || listIndex >= mainEngine.getEntryCount())
                return Integer.valueOf(-1);
            return getListIndex(getLanguagePair(listIndex));
        }
    }

    /**
     * @return the source and target languages of the list
     */
    public final LanguagePair getLanguagePair(int listIndex) {
        synchronized (mainEngine) {
            EngineWordEntry entry = mainEngine.getWordListInfo(listIndex);
            return new LanguagePair(AppUtils.toLanguageId(entry.getLanguageFrom()),
                    AppUtils.toLanguageId(entry.getLanguageTo()));
        }
    }

    /**
     * @return the index of the dictionary list with these languages, or -1
     */
    public final Integer getListIndex(LanguagePair pair) {
        synchronized (mainEngine) {
            for (Integer id : getListIds()) {
                if (pair.equals(getLanguagePair(id.intValue())))
                    return id;
            }
        }
        return Integer.valueOf(-1);
    }

    /**
     * @return the index of the first dictionary list from the language with this id, or -1
     */
    public final Integer indexOf(int languageId) {
        synchronized (mainEngine) {
            for (Integer id : getListIds())
                if (AppUtils.toLanguageId(mainEngine.getWordListInfo(id.intValue()).getLanguageFrom()) == AppUtils.toLanguageId(languageId))
                    return id;
        }
        return Integer.valueOf(-1);
    }

    /**
     * @return the indices of the lists whose entries lead into another dictionary of the base
     *         (the article offers to translate back through them)
     */
    public final List<Integer> getLinkIds() {
        List<Integer> ids = new ArrayList<Integer>();
        synchronized (mainEngine) {
            int count = mainEngine.getEntryCount();
            for (int i = 0; i < count; i++)
                if (mainEngine.isLinkedList(i))
                    ids.add(Integer.valueOf(i));
        }
        return ids;
    }

    public final synchronized SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public final synchronized void setSoundPlayer(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
        dictionary.setSoundPlayer(soundPlayer);
    }

    /**
     * @return the engine that delivers the articles of the main engine
     */
    public final JNIEngine getPrimaryChannel() {
        return mainEngine;
    }

    public final JNIEngine getSecondaryChannel() {
        return backupEngine;
    }

    /**
     * Stops the engines delivering to the app and releases the morphology.
     */
    public final void close() {
        mainEngine.setHandler(null);
        backupEngine.setHandler(null);
        if (morphologyLoader != null)
            morphologyLoader.release();
    }
}
