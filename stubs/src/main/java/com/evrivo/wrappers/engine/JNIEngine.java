package com.evrivo.wrappers.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.morphology.WordForm;
import com.evrivo.morphology.jni.Native;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stands in for the native dictionary engine. It reads a base in its own text format (see
 * BaseFile) and keeps, like the native engine, a state between calls: the current list, the path
 * of entries chosen in it (a list may hold entries under entries), the current entry and the
 * lookup result (the sound id of the entry found last). Indices of words are positions in the
 * current level of the current list; word ids are positions among all entries of a list.
 * Searches add a result list (eWordListType_RegularSearch) after the lists of the base and make it
 * current, and return 0 (-1 when the query holds nothing to search, and no list is made);
 * clearHistory removes the result lists.
 * <p>
 * The article of an entry is delivered by selectWord as blocks of the app's block model
 * (com.evrivo.translation.blocks), on the calling thread: each goes to the handler as message 1
 * and to the translation builder's addPanel. An entry marked full-only is withheld in demo mode
 * (registration mode 0): the handler gets message 10 (show the demo panel) instead, and message 2
 * before the next article delivered.
 */
public class JNIEngine implements EngineApi {

    /**
     * Types of word lists.
     */
    public enum eWordListType {
        eWordListType_Catalog, eWordListType_Dictionary, eWordListType_RegularSearch, eWordListType_AdditionalInfo,
        eWordListType_Hidden, eWordListType_SpecialAdditionalInfoBase, eWordListType_SpecialAdditionalInfoLast
    }

    private static final String BLOCKS = "com.evrivo.translation.blocks.";

    /** Bases read so far, by file and offset; engines on the same file share them. */
    private static final Map<String, BaseFile> cache = new HashMap<String, BaseFile>();

    private BaseFile base;
    private final List<BaseFile.WordList> lists = new ArrayList<BaseFile.WordList>();
    private int current;
    private final ArrayList<Integer> path = new ArrayList<Integer>();
    private BaseFile.Entry currentEntry;
    private int selectedIndex = -1;
    private int registrationMode;
    private String pendingWord;
    private Handler handler;
    private Object translationBuilder;
    private boolean demoShown;

    /**
     * Forgets the bases read so far.
     */
    public static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    @Override
    public void init(String dataPath, String dictId, String filesDir, long offset) {
        File file = new File(dataPath);
        if (file.isDirectory()) {
            file = new File(file, dictId + ".sdc");
        }
        String cacheKey = file.getAbsolutePath() + "@" + offset;
        synchronized (cache) {
            BaseFile read = cache.get(cacheKey);
            if (read == null) {
                try (BufferedReader reader = EngineText.open(file, offset)) {
                    read = BaseFile.read(reader);
                } catch (IOException e) {
                    throw new sldExceptionResource("cannot read base " + file, e);
                }
                cache.put(cacheKey, read);
            }
            open(read);
        }
    }

    /**
     * Opens a base held in memory: the first length bytes of data, in the base format.
     */
    public void loadData(byte[] data, int length) {
        try {
            open(BaseFile.read(new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data, 0, length), "UTF-8"))));
        } catch (IOException e) {
            throw new sldExceptionInternal(e.toString());
        }
    }

    private void open(BaseFile read) {
        base = read;
        lists.clear();
        lists.addAll(read.lists);
        current = 0;
        path.clear();
        currentEntry = null;
        selectedIndex = -1;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param builder an object with a public boolean addPanel(block) that gets every block
     *                delivered; false stops the article
     */
    public void setTranslationBuilder(Object builder) {
        this.translationBuilder = builder;
    }

    /**
     * @param mode 0 demo (full-only entries are withheld), 1 full
     */
    public void setRegistrationMode(int mode) {
        registrationMode = mode;
    }

    /**
     * Sets the registration mode, as setRegistrationMode.
     */
    public void setEntryIndex(int mode) {
        setRegistrationMode(mode);
    }

    /**
     * @return the registration mode set last
     */
    public int getLastIndex() {
        return registrationMode;
    }

    // ---------------------------------------------------------------- lists

    /**
     * @return the number of lists, result lists included
     */
    public int getEntryCount() {
        return lists.size();
    }

    public boolean isValidIndex(int list) {
        return list >= 0 && list < lists.size();
    }

    public EngineWordEntry getWordListInfo(int list) {
        return new EngineWordEntry(lists.get(list));
    }

    /**
     * Makes the list current; a different list starts at its top level.
     */
    public void setCurrentList(int list) {
        if (isValidIndex(list) && list != current) {
            current = list;
            path.clear();
        }
    }

    public int getCurrentList() {
        return current;
    }

    public boolean isLinkedList(int list) {
        return lists.get(list).linked;
    }

    /**
     * @return the codes of the list's languages as text, e.g. "arabengl"
     */
    public String getLanguagePairCode(int list) {
        return EngineText.unpack(lists.get(list).from) + EngineText.unpack(lists.get(list).to);
    }

    /**
     * @return the code of the current list's source language as text
     */
    public String getNamePrefix() {
        return EngineText.unpack(lists.get(current).from);
    }

    /**
     * @return the code of the current list's target language as text
     */
    public String getNameSuffix() {
        return EngineText.unpack(lists.get(current).to);
    }

    public EngineLanguagePair getLanguagePair() {
        return new EngineLanguagePair(base.names);
    }

    /**
     * @return the number of words in the current level of the current list
     */
    public int getWordCount() {
        return level().size();
    }

    /**
     * @return the number of entries of the current list, all levels
     */
    public int getListWordCount() {
        return lists.get(current).entries.size();
    }

    /**
     * Goes into the entry at the index of the current level, when entries lie under it; -1 goes
     * back to the top level.
     */
    public void pushList(int index) {
        if (index == -1) {
            path.clear();
        } else if (hasEntry(index)) {
            path.add(Integer.valueOf(index));
        }
    }

    /**
     * @return the path of entries chosen in the current list, an index for each level
     */
    public ArrayList<Integer> getSelection() {
        return new ArrayList<Integer>(path);
    }

    /**
     * @return whether entries lie under the entry at the index
     */
    public boolean hasEntry(int index) {
        BaseFile.Entry entry = at(index);
        return entry != null && !entry.children.isEmpty();
    }

    /**
     * @return the list of the entry at the index of a result list (for other lists, the current
     *         list)
     */
    public int getRealListIndex(int index) {
        BaseFile.Entry entry = at(index);
        return entry == null ? -1 : entry.list;
    }

    /**
     * @return the word id, in its own list, of the entry at the index
     */
    public int getRealWordIndex(int index) {
        BaseFile.Entry entry = at(index);
        return entry == null ? -1 : entry.id;
    }

    /**
     * Follows a link to a word of a list: makes the list current, with the path leading to the
     * word's level.
     *
     * @param linkType ordinal of the app's LinkType; a word with entries under it is entered
     *                 whatever the type
     * @return the word's index in that level, or -1 when entries lie under the word: the path
     *         then leads into it
     */
    public int compareEntries(int list, int wordId, int linkType) {
        BaseFile.WordList target = lists.get(list);
        if (wordId < 0 || wordId >= target.entries.size()) {
            return -1;
        }
        BaseFile.Entry entry = target.entries.get(wordId);
        setCurrentList(list);
        path.clear();
        LinkedList<Integer> indices = new LinkedList<Integer>();
        for (BaseFile.Entry e = entry.parent; e != null; e = e.parent) {
            indices.addFirst(Integer.valueOf(e.level(target).indexOf(e)));
        }
        path.addAll(indices);
        int index = entry.level(target).indexOf(entry);
        if (!entry.children.isEmpty()) {
            path.add(Integer.valueOf(index));
            return -1;
        }
        return index;
    }

    // ---------------------------------------------------------------- words

    /**
     * @param code the code of a property (0 headword, 1 body, 3 and 4 forms, 5 short translation,
     *             6 title, 9 part of speech)
     * @return the index of the property among the entry fields, -1 when the base has none
     */
    public int getPropertyIndex(int code) {
        for (int i = 0; i < base.fieldCodes.length; i++) {
            if (base.fieldCodes[i] == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes the entry at the index current and returns its field; null for an index outside the
     * level.
     */
    public String getWordProperty(int index, int field) {
        BaseFile.Entry entry = at(index);
        locate(entry);
        return entry == null ? null : field(entry, field);
    }

    public String getListWordProperty(int list, int wordId, int field) {
        List<BaseFile.Entry> entries = lists.get(list).entries;
        return wordId < 0 || wordId >= entries.size() ? null : field(entries.get(wordId), field);
    }

    /**
     * @return the word id of the current entry, -1 for none
     */
    public int getCurrentEntryId() {
        return currentEntry == null ? -1 : currentEntry.id;
    }

    /**
     * @return the sound id of the entry found last, -1 when it has none
     */
    public int getLookupResult() {
        return currentEntry == null ? -1 : currentEntry.sound;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * @return whether the character belongs to words
     */
    public boolean isSelected(int character) {
        return EngineText.isWordChar(character);
    }

    // ---------------------------------------------------------------- lookup

    /**
     * @return the index of the headword spelled exactly as the word, -1 for none
     */
    public int findExactWord(String word) {
        List<BaseFile.Entry> level = level();
        for (int i = 0; i < level.size(); i++) {
            if (level.get(i).headword().equals(word)) {
                return found(i);
            }
        }
        return -1;
    }

    /**
     * @return the index of the headword equal to the word under the collation, -1 for none
     */
    public int getWordIndex(String word) {
        return first(word, false);
    }

    /**
     * @return the word id of the entry, at any level, equal to the word under the collation
     */
    public int findWordIndex(String word) {
        BaseFile.Entry entry = entry(lists.get(current), word);
        if (entry == null) {
            return -1;
        }
        locate(entry);
        return entry.id;
    }

    public boolean containsWord(String word) {
        return getWordIndex(word) != -1;
    }

    /**
     * @return the index of the nearest headword: the first not before the word, else the last; -1
     *         in an empty level
     */
    public int getPrefixIndex(String word) {
        int index = nearest(level(), word);
        return index == -1 ? -1 : found(index);
    }

    /**
     * @return the index of the nearest headword of the list's top level, the state left as it is
     */
    public int getIndexOfWord(int list, String word) {
        return nearest(lists.get(list).roots, word);
    }

    /**
     * @return the index of the first headword that starts with the word, -1 for none
     */
    public int findPrefix(String word) {
        return first(word, true);
    }

    /**
     * @return the index of the longest headword the phrase starts with, word by word; -1 for none
     */
    public int findPhrase(String phrase) {
        String key = EngineText.key(phrase);
        int best = -1;
        int bestLength = 0;
        List<BaseFile.Entry> level = level();
        for (int i = 0; i < level.size(); i++) {
            String headword = EngineText.key(level.get(i).headword());
            if (headword.length() > bestLength && key.startsWith(headword)
                    && (key.length() == headword.length() || !EngineText.isWordChar(key.charAt(headword.length())))) {
                best = i;
                bestLength = headword.length();
            }
        }
        return best == -1 ? -1 : found(best);
    }

    /**
     * Takes the word as the pending search and makes current the dictionary list whose headwords
     * are written in the word's script, when the current list's (for a result list, the searched
     * list's) are not.
     *
     * @return whether the current list changed
     */
    public boolean loadWord(String word) {
        pendingWord = word;
        Character.UnicodeScript script = script(word);
        if (script == null || script == script(lists.get(searchedBase(current)))) {
            return false;
        }
        for (int i = 0; i < base.lists.size(); i++) {
            if (base.lists.get(i).type == eWordListType.eWordListType_Dictionary && script(base.lists.get(i)) == script) {
                setCurrentList(i);
                return true;
            }
        }
        return false;
    }

    public boolean hasPendingSearch() {
        return pendingWord != null;
    }

    public void resetSearch() {
        pendingWord = null;
    }

    /**
     * Compares two words under the collation: case, accents and vowel marks aside.
     */
    public int compareStrings(String a, String b) {
        return EngineText.key(a).compareTo(EngineText.key(b));
    }

    /**
     * @return 0 when the words are equal under the collation, else the position (from 1) of the
     *         first character where they differ
     */
    public int findWordPosition(String a, String b) {
        String keyA = EngineText.key(a);
        String keyB = EngineText.key(b);
        if (keyA.equals(keyB)) {
            return 0;
        }
        int i = 0;
        while (i < keyA.length() && i < keyB.length() && keyA.charAt(i) == keyB.charAt(i)) {
            i++;
        }
        return i + 1;
    }

    /**
     * @return the number of leading characters the headwords at the two indices share
     */
    public int getMatchCount(int index1, int index2) {
        BaseFile.Entry a = at(index1);
        BaseFile.Entry b = at(index2);
        if (a == null || b == null) {
            return 0;
        }
        int position = findWordPosition(a.headword(), b.headword());
        return position == 0 ? EngineText.key(a.headword()).length() : position - 1;
    }

    /**
     * @return the words of the text
     */
    public LinkedList<String> getWordList(String text) {
        return EngineText.words(text);
    }

    /**
     * @param mode  0 the collation key of the word, 1 its first base form (the word itself when the
     *              morphology has none)
     * @param morph the morphology (com.evrivo.morphology.jni.Native), or null
     */
    public String convertWord(String word, int mode, Object morph) {
        if (mode == 0) {
            return EngineText.key(word);
        }
        if (morph instanceof Native) {
            WordForm[] forms = ((Native) morph).getBaseForms(word);
            if (forms.length > 0) {
                return forms[0].word;
            }
        }
        return word;
    }

    /**
     * Converts each word of the text as convertWord does, keeping what lies between the words.
     */
    public String convertText(String text, int mode, Object morph) {
        StringBuilder result = new StringBuilder();
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean inWord = i < text.length() && EngineText.isWordChar(text.charAt(i));
            if (inWord && start < 0) {
                start = i;
            } else if (!inWord) {
                if (start >= 0) {
                    result.append(convertWord(text.substring(start, i), mode, morph));
                    start = -1;
                }
                if (i < text.length()) {
                    result.append(text.charAt(i));
                }
            }
        }
        return result.toString();
    }

    /**
     * @return the other forms of the words of the query: their base forms and the inflections of
     *         these (Strings); empty without morphology
     */
    public Object[] getWordForms(String query, Native morph) {
        LinkedHashSet<String> forms = new LinkedHashSet<String>();
        if (morph != null) {
            for (String word : EngineText.words(query)) {
                for (WordForm base : morph.getBaseForms(word)) {
                    forms.add(base.word);
                    forms.addAll(morph.getInflections(base.word));
                }
                forms.remove(word);
            }
        }
        return forms.toArray();
    }

    // ---------------------------------------------------------------- searches

    /**
     * Full-text search in a full-text index list: finds the articles holding every word of the
     * query, or any of the given other forms, and adds them as a result list (also when none are
     * found).
     */
    public int invoke(int list, String query, Object[] forms) {
        BaseFile.WordList index = lists.get(list);
        List<String> words = EngineText.words(query);
        if (words.isEmpty() && (forms == null || forms.length == 0)) {
            return -1;
        }
        LinkedHashSet<BaseFile.Entry> found = null;
        for (String word : words) {
            LinkedHashSet<BaseFile.Entry> articles = new LinkedHashSet<BaseFile.Entry>(refs(index, word));
            if (found == null) {
                found = articles;
            } else {
                found.retainAll(articles);
            }
        }
        if (found == null) {
            found = new LinkedHashSet<BaseFile.Entry>();
        }
        if (forms != null) {
            for (Object form : forms) {
                found.addAll(refs(index, String.valueOf(form)));
            }
        }
        return addResults(list, found);
    }

    /**
     * Fuzzy search in the current level: headwords within an edit distance of the word.
     *
     * @param maxResults the most words to find
     * @param mode       0 words within a third of the word's length (at least 1), in list order; 1
     *                   the nearest words within half of its length (at least 2), nearest first
     */
    public int getIndexFor(String word, int maxResults, int mode) {
        final String key = EngineText.key(word);
        if (key.trim().length() == 0) {
            return -1;
        }
        int limit = mode == 0 ? Math.max(1, key.length() / 3) : Math.max(2, key.length() / 2);
        List<BaseFile.Entry> found = new ArrayList<BaseFile.Entry>();
        for (BaseFile.Entry entry : level()) {
            if (EngineText.distance(key, EngineText.key(entry.headword())) <= limit) {
                found.add(entry);
            }
        }
        if (mode != 0) {
            Collections.sort(found, new Comparator<BaseFile.Entry>() {
                @Override
                public int compare(BaseFile.Entry a, BaseFile.Entry b) {
                    return EngineText.distance(key, EngineText.key(a.headword())) - EngineText.distance(key, EngineText.key(b.headword()));
                }
            });
        }
        return addResults(current, found.subList(0, Math.min(maxResults, found.size())));
    }

    /**
     * Wildcard search in the current level: '*' stands for any letters, '?' for one, '|'
     * separates alternatives.
     */
    public int searchWildcard(String pattern) {
        if (pattern.trim().length() == 0) {
            return -1;
        }
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else if (c == '|') {
                regex.append('|');
            } else {
                regex.append(Pattern.quote(EngineText.key(String.valueOf(c))));
            }
        }
        Pattern compiled = Pattern.compile(regex.toString());
        List<BaseFile.Entry> found = new ArrayList<BaseFile.Entry>();
        for (BaseFile.Entry entry : level()) {
            if (compiled.matcher(EngineText.key(entry.headword())).matches()) {
                found.add(entry);
            }
        }
        return addResults(current, found);
    }

    /**
     * The list's own wildcard pattern for a query of several words without wildcards: headwords
     * holding the words in their order.
     *
     * @return the pattern, or null when the query takes the generic one
     */
    public String getWildcardPattern(String query, int list) {
        LinkedList<String> words = EngineText.words(query);
        if (words.size() < 2 || query.indexOf('*') >= 0 || query.indexOf('?') >= 0 || query.indexOf('|') >= 0) {
            return null;
        }
        StringBuilder pattern = new StringBuilder("*");
        for (String word : words) {
            pattern.append(word).append('*');
        }
        return pattern.toString();
    }

    /**
     * Anagram search in the current level: headwords made of the same letters as the query.
     */
    public int searchAnagram(String letters) {
        String sorted = sortedLetters(letters);
        if (sorted.length() == 0) {
            return -1;
        }
        List<BaseFile.Entry> found = new ArrayList<BaseFile.Entry>();
        for (BaseFile.Entry entry : level()) {
            if (sortedLetters(entry.headword()).equals(sorted)) {
                found.add(entry);
            }
        }
        return addResults(current, found);
    }

    /**
     * Removes the result lists; when one was current, the list it searched becomes current.
     */
    public void clearHistory() {
        if (current >= base.lists.size()) {
            current = searchedBase(current);
            path.clear();
        }
        lists.subList(base.lists.size(), lists.size()).clear();
    }

    // ---------------------------------------------------------------- articles and media

    /**
     * Delivers the article of the entry at the index of the current level.
     */
    public void selectWord(int index) {
        BaseFile.Entry entry = at(index);
        if (entry == null) {
            return;
        }
        selectedIndex = index;
        locate(entry);
        if (entry.fullOnly && registrationMode == 0) {
            send(Message.obtain(handler, 10));
            demoShown = true;
            return;
        }
        if (demoShown) {
            send(Message.obtain(handler, 2, 0, 0));
            demoShown = false;
        }
        for (Map<String, Object> spec : blocks(entry)) {
            Object block = AppObjects.withFields(BLOCKS + spec.remove("class"), spec);
            send(Message.obtain(handler, 1, block));
            if (translationBuilder != null && !AppObjects.call(translationBuilder, "addPanel", block)) {
                break;
            }
        }
    }

    /**
     * @return the styles of the base as the app's SldStyleInfo, in order: block styles index them
     */
    public ArrayList<Object> getHistory() {
        ArrayList<Object> styles = new ArrayList<Object>();
        for (Map<String, String> style : base.styles) {
            styles.add(AppObjects.withSetters("com.evrivo.translation.SldStyleInfo", style));
        }
        return styles;
    }

    /**
     * @return the data of the picture (PNG or SVG), null when the base has none with the id
     */
    public byte[] getImageData(int id) {
        return base.pictures.get(Integer.valueOf(id));
    }

    /**
     * @return the picture scaled to a square of the size in pixels, for the screen density; null
     *         when there is none or it is not a bitmap
     */
    public BitmapDrawable getPicture(int id, int size, float density) {
        byte[] data = getImageData(id);
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
        scaled.setDensity(Math.round(160 * density));
        return new BitmapDrawable(null, scaled);
    }

    /**
     * Plays a sound the base holds for the current list's source language: hands its PCM (16-bit
     * mono) to the handler as message 11, with "data" and "freq" (sample rate). Sounds of a sound
     * part are not the engine's.
     */
    public void playSound(int soundId) {
        BaseFile.Sound sound = base.sounds.get(EngineText.unpack(lists.get(current).from) + "|" + soundId);
        if (sound != null) {
            Message message = Message.obtain(handler, 11);
            Bundle data = message.getData();
            data.putByteArray("data", sound.pcm);
            data.putInt("freq", sound.rate);
            send(message);
        }
    }

    // ---------------------------------------------------------------- helpers

    private List<BaseFile.Entry> level() {
        List<BaseFile.Entry> level = lists.get(current).roots;
        for (Integer index : path) {
            level = level.get(index.intValue()).children;
        }
        return level;
    }

    private BaseFile.Entry at(int index) {
        List<BaseFile.Entry> level = level();
        return index < 0 || index >= level.size() ? null : level.get(index);
    }

    private void locate(BaseFile.Entry entry) {
        currentEntry = entry;
    }

    private int found(int index) {
        locate(at(index));
        return index;
    }

    private String field(BaseFile.Entry entry, int field) {
        return field < 0 || field >= entry.fields.length || entry.fields[field].length() == 0 ? null : entry.fields[field];
    }

    private static int nearest(List<BaseFile.Entry> level, String word) {
        if (level.isEmpty() || word == null) {
            return -1;
        }
        String key = EngineText.key(word);
        for (int i = 0; i < level.size(); i++) {
            if (EngineText.key(level.get(i).headword()).compareTo(key) >= 0) {
                return i;
            }
        }
        return level.size() - 1;
    }

    /**
     * @return the index of the first headword of the current level whose key equals (with prefix,
     *         starts with) the word's, made current; -1 for none
     */
    private int first(String word, boolean prefix) {
        String key = EngineText.key(word);
        List<BaseFile.Entry> level = level();
        for (int i = 0; i < level.size(); i++) {
            String headword = EngineText.key(level.get(i).headword());
            if (prefix ? headword.startsWith(key) : headword.equals(key)) {
                return found(i);
            }
        }
        return -1;
    }

    /**
     * @return the entry of the list, at any level, equal to the word under the collation; null for
     *         none
     */
    private static BaseFile.Entry entry(BaseFile.WordList list, String word) {
        String key = EngineText.key(word);
        for (BaseFile.Entry entry : list.entries) {
            if (EngineText.key(entry.headword()).equals(key)) {
                return entry;
            }
        }
        return null;
    }

    private static List<BaseFile.Entry> refs(BaseFile.WordList index, String word) {
        BaseFile.Entry entry = entry(index, word);
        return entry == null ? Collections.<BaseFile.Entry>emptyList() : entry.refs;
    }

    /**
     * @return the base list that a list, or the result list it was searched from, came from
     */
    private int searchedBase(int list) {
        while (list >= base.lists.size()) {
            list = lists.get(list).source;
        }
        return list;
    }

    private int addResults(int source, Collection<BaseFile.Entry> found) {
        lists.add(BaseFile.WordList.results(source, lists.get(source), found));
        current = lists.size() - 1;
        path.clear();
        return 0;
    }

    private static String sortedLetters(String text) {
        char[] letters = EngineText.key(text).replaceAll("[^\\p{L}\\p{N}]", "").toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    private static Character.UnicodeScript script(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                return Character.UnicodeScript.of(text.charAt(i));
            }
        }
        return null;
    }

    private static Character.UnicodeScript script(BaseFile.WordList list) {
        return list.roots.isEmpty() ? null : script(list.roots.get(0).headword());
    }

    private void send(Message message) {
        if (handler != null) {
            handler.dispatchMessage(message);
        }
    }

    /**
     * Turns the block lines of an article into the blocks' class names and field values.
     */
    private List<Map<String, Object>> blocks(BaseFile.Entry entry) {
        List<Map<String, Object>> blocks = new ArrayList<Map<String, Object>>();
        int hidden = 0;
        int hideId = 0;
        for (String[] line : entry.article) {
            String keyword = line[0];
            boolean visible = hidden == 0;
            if (keyword.equals("h") || keyword.equals("t") || keyword.equals("x") || keyword.equals("p")) {
                blocks.add(text(keyword.equals("p") ? "BlockTypePhonetic" : "BlockTypeText", line[1], line[2],
                        !keyword.equals("h"), keyword.equals("x"), visible));
            } else if (keyword.equals("a") || keyword.equals("s") || keyword.equals("g")) {
                boolean self = keyword.equals("g");
                int list = self ? entry.list : Integer.parseInt(line[1]);
                String key = self ? line[1] : line[2];
                int wordId = self ? entry.id : wordId(list, key);
                Map<String, Object> link = block("LinkBlock", "EBlockTypeLink", line[line.length - 2], visible);
                link.put("listIndex", Integer.valueOf(list));
                link.put("wordIndex", Integer.valueOf(wordId));
                link.put("linkType", Integer.valueOf(keyword.equals("s") ? 1 : 0));
                link.put("selfLink", Integer.valueOf(self ? 1 : 0));
                link.put("key", key);
                blocks.add(link);
                blocks.add(text("BlockTypeText", line[line.length - 2], line[line.length - 1], true, false, visible));
                blocks.add(closing("LinkBlock", "EBlockTypeLink", visible));
            } else if (keyword.equals("l")) {
                Map<String, Object> label = block("LabelBlock", "EBlockTypeLabel", "0", visible);
                label.put("name", line[1]);
                blocks.add(label);
                blocks.add(closing("LabelBlock", "EBlockTypeLabel", visible));
            } else if (keyword.equals("hide")) {
                Map<String, Object> hide = block("HideBlock", "EBlockTypeHide", "0", visible);
                hide.put("className", line[1]);
                hide.put("id", Integer.valueOf(hideId++));
                blocks.add(hide);
                hidden++;
            } else if (keyword.equals("/hide")) {
                hidden--;
                blocks.add(closing("HideBlock", "EBlockTypeHide", hidden == 0));
            } else if (keyword.equals("par")) {
                Map<String, Object> paragraph = block("ParagraphBlock", "EBlockTypeParagraph", "0", visible);
                paragraph.put("direction", line[1].equals("rtl") ? "eTextDirection_RTL" : "eTextDirection_LTR");
                paragraph.put("textAlign", Integer.valueOf(line[2]));
                blocks.add(paragraph);
            } else if (keyword.equals("table")) {
                Map<String, Object> table = block("TableBlock", "EBlockTypeTable", "0", visible);
                table.put("fullWidth", Boolean.TRUE);
                blocks.add(table);
            } else if (keyword.equals("row")) {
                blocks.add(block("TableRowBlock", "EBlockTypeTableRow", "0", visible));
            } else if (keyword.equals("cell")) {
                Map<String, Object> cell = block("TableColumnBlock", "EBlockTypeTableColumn", "0", visible);
                cell.put("borderStyle", "solid");
                cell.put("borderWidth", Integer.valueOf(1));
                cell.put("borderColor", "999999");
                cell.put("background", "FFFFFF");
                blocks.add(cell);
            } else if (keyword.equals("/par") || keyword.equals("/table") || keyword.equals("/row") || keyword.equals("/cell")) {
                String[] kinds = keyword.equals("/par") ? new String[] {"ParagraphBlock", "EBlockTypeParagraph"}
                        : keyword.equals("/table") ? new String[] {"TableBlock", "EBlockTypeTable"}
                        : keyword.equals("/row") ? new String[] {"TableRowBlock", "EBlockTypeTableRow"}
                        : new String[] {"TableColumnBlock", "EBlockTypeTableColumn"};
                blocks.add(closing(kinds[0], kinds[1], visible));
            } else if (keyword.equals("img")) {
                Map<String, Object> image = block("ImageBlock", "EBlockTypeImage", "0", visible);
                image.put("imageId", Integer.valueOf(line[1]));
                image.put("fullImageId", Integer.valueOf(-1));
                image.put("width", Integer.valueOf(line[2]));
                image.put("height", Integer.valueOf(line[3]));
                blocks.add(image);
            } else if (keyword.equals("snd")) {
                Map<String, Object> sound = block("SoundBlock", "EBlockTypeSound", "0", visible);
                sound.put("soundId", Integer.valueOf(entry.sound));
                blocks.add(sound);
            } else {
                throw new sldExceptionInternal("unknown block " + keyword);
            }
        }
        return blocks;
    }

    private int wordId(int list, String headword) {
        BaseFile.Entry entry = entry(lists.get(list), headword);
        return entry == null ? -1 : entry.id;
    }

    private Map<String, Object> block(String className, String type, String style, boolean visible) {
        Map<String, Object> block = new LinkedHashMap<String, Object>();
        block.put("class", className);
        block.put("type", type);
        block.put("styleId", Integer.valueOf(style));
        block.put("text", "");
        block.put("visible", Boolean.valueOf(visible));
        return block;
    }

    private Map<String, Object> closing(String className, String type, boolean visible) {
        Map<String, Object> block = block(className, type, "0", visible);
        block.put("closing", Boolean.TRUE);
        return block;
    }

    private Map<String, Object> text(String type, String style, String text, boolean translation, boolean secondary, boolean visible) {
        Map<String, Object> block = block("TextBlock", type, style, visible);
        block.put("text", text);
        block.put("length", Integer.valueOf(text.length()));
        block.put("translation", Boolean.valueOf(translation));
        block.put("secondary", Boolean.valueOf(secondary));
        block.put("position", Integer.valueOf(base.language(Integer.parseInt(style))));
        return block;
    }
}
