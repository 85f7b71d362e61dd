package com.evrivo.wrappers.engine;

import com.evrivo.engine.sldExceptionInternal;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A base of the engine stand-in, read from its own plain UTF-8 text format. One item a line; blank
 * lines and lines starting with '#' are skipped; arguments are separated by '|'; "\n" in a text is
 * a line break.
 * <pre>
 * base &lt;version&gt;                          first line
 * fields &lt;code&gt;|&lt;code&gt;...                 property codes of the entry fields, in order; code 0
 *                                         is the headword (1 body, 3/4 forms, 5 short
 *                                         translation, 6 title, 9 part of speech)
 * name &lt;language&gt;|&lt;form&gt;|&lt;text&gt;           name of the base in a language (form 1 full, 2 short,
 *                                         3 directions)
 * style &lt;key&gt;=&lt;value&gt; ...                 next style (index 0, 1, ...): each key names a setter
 *                                         of the app's style, e.g. language=engl color=#1F3A93
 *                                         bold=1 textSize=2 (#: hexadecimal, four letters: a
 *                                         language code)
 * picture &lt;id&gt;|&lt;base64 data&gt;              a picture (PNG or SVG)
 * sounddata &lt;language&gt;|&lt;id&gt;|&lt;rate&gt;|&lt;base64 data&gt;   a sound the base holds (16-bit mono PCM) for
 *                                         entries of that language that have no sound part
 * list &lt;type&gt;|&lt;from&gt;|&lt;to&gt;[|linked]         next list (index 0, 1, ...) of type eWordListType_&lt;type&gt;
 * listname &lt;language&gt;|&lt;form&gt;|&lt;text&gt;       name of the list (form 1 full, 2 short)
 * index &lt;language&gt;                        the list is a full-text index of the words of this
 *                                         language in the articles of the Dictionary lists; the
 *                                         engine makes its entries
 * entry [&gt;...]&lt;field&gt;|&lt;field&gt;...           next entry of the list; each '&gt;' puts it one level
 *                                         deeper, under the last entry above it. Dictionary
 *                                         lists are sorted by headword.
 * sound &lt;id&gt;                              sound id of the entry: its index in the sound part of
 *                                         the list's source language, or of the base's sounddata
 * full                                    the entry is withheld in demo mode
 * &lt;block line&gt;                            the entry's article, block by block:
 *   h|t|x|p &lt;style&gt;|&lt;text&gt;               text: headword, translation, example (secondary
 *                                         translation), phonetics
 *   a &lt;list&gt;|&lt;headword&gt;|&lt;style&gt;|&lt;text&gt;    link to a word of a list
 *   s &lt;list&gt;|&lt;headword&gt;|&lt;style&gt;|&lt;text&gt;    link to a subsection of a list (an entry with entries
 *                                         under it)
 *   g &lt;label&gt;|&lt;style&gt;|&lt;text&gt;             link to a label of the same article
 *   l &lt;name&gt;                              label
 *   hide &lt;class&gt; ... /hide                 hidden block
 *   par ltr|rtl|&lt;align&gt; ... /par            paragraph (align 0 left, 1 centre, 2 right)
 *   table ... /table, row ... /row, cell ... /cell
 *   img &lt;picture&gt;|&lt;width&gt;|&lt;height&gt;       picture (size in dp, -1 for the picture's own)
 *   snd                                   the entry's sound
 * end                                     end of the base (other bytes may follow)
 * </pre>
 */
final class BaseFile {
    int[] fieldCodes = new int[0];
    final Map<String, String> names = new HashMap<String, String>();
    final List<Map<String, String>> styles = new ArrayList<Map<String, String>>();
    final Map<Integer, byte[]> pictures = new HashMap<Integer, byte[]>();
    /** Sounds by language code and id, as "arab|0". */
    final Map<String, Sound> sounds = new HashMap<String, Sound>();
    final List<WordList> lists = new ArrayList<WordList>();

    /**
     * A word list: the base's own lists, and the result lists of searches.
     */
    static final class WordList {
        JNIEngine.eWordListType type;
        int from;
        int to;
        boolean linked;
        int indexLanguage;
        final Map<String, String> names = new HashMap<String, String>();
        /** Every entry, in order; an entry's id is its index here. */
        final List<Entry> entries = new ArrayList<Entry>();
        /** The entries of the top level (for a result list: the entries found). */
        final List<Entry> roots = new ArrayList<Entry>();
        /** For a result list, the list that was searched. */
        int source = -1;

        static WordList results(int source, WordList searched, Collection<Entry> found) {
            WordList list = new WordList();
            list.type = JNIEngine.eWordListType.eWordListType_RegularSearch;
            list.from = searched.from;
            list.to = searched.to;
            list.names.putAll(searched.names);
            list.source = source;
            list.entries.addAll(found);
            list.roots.addAll(found);
            return list;
        }
    }

    /**
     * A sound the base holds.
     */
    static final class Sound {
        int rate;
        byte[] pcm;
    }

    /**
     * An entry of a list.
     */
    static final class Entry {
        int list;
        int id;
        String[] fields;
        Entry parent;
        final List<Entry> children = new ArrayList<Entry>();
        int sound = -1;
        boolean fullOnly;
        /** Block lines of the article: keyword, then arguments. */
        final List<String[]> article = new ArrayList<String[]>();
        /** For an entry of a full-text index, the entries whose articles hold the word. */
        final List<Entry> refs = new ArrayList<Entry>();

        String headword() {
            return fields[0];
        }

        /**
         * @return the entries of the same level
         */
        List<Entry> level(WordList list) {
            return parent == null ? list.roots : parent.children;
        }
    }

    static BaseFile read(BufferedReader reader) throws IOException {
        BaseFile base = new BaseFile();
        EngineText.header(reader, "base");
        WordList list = null;
        Entry entry = null;
        for (String[] item; (item = EngineText.item(reader)) != null;) {
            String keyword = item[0];
            String rest = item[1];
            String[] args = rest.split("\\|", -1);
            if (keyword.equals("fields")) {
                base.fieldCodes = new int[args.length];
                for (int i = 0; i < args.length; i++) {
                    base.fieldCodes[i] = Integer.parseInt(args[i]);
                }
            } else if (keyword.equals("name")) {
                base.names.put(args[0] + "|" + args[1], args[2]);
            } else if (keyword.equals("style")) {
                Map<String, String> style = new LinkedHashMap<String, String>();
                for (String pair : rest.trim().split(" +")) {
                    style.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                base.styles.add(style);
            } else if (keyword.equals("picture")) {
                base.pictures.put(Integer.valueOf(args[0]), Base64.getDecoder().decode(args[1]));
            } else if (keyword.equals("sounddata")) {
                Sound sound = new Sound();
                sound.rate = Integer.parseInt(args[2]);
                sound.pcm = Base64.getDecoder().decode(args[3]);
                base.sounds.put(args[0] + "|" + args[1], sound);
            } else if (keyword.equals("list")) {
                list = new WordList();
                list.type = JNIEngine.eWordListType.valueOf("eWordListType_" + args[0]);
                list.from = EngineText.pack(args[1]);
                list.to = EngineText.pack(args[2]);
                list.linked = args.length > 3 && args[3].equals("linked");
                base.lists.add(list);
                entry = null;
            } else if (keyword.equals("listname")) {
                list.names.put(args[0] + "|" + args[1], args[2]);
            } else if (keyword.equals("index")) {
                list.indexLanguage = EngineText.pack(args[0]);
            } else if (keyword.equals("entry")) {
                int depth = 0;
                while (rest.charAt(depth) == '>') {
                    depth++;
                }
                Entry parent = entry;
                while (parent != null && depth(parent) >= depth) {
                    parent = parent.parent;
                }
                entry = new Entry();
                entry.fields = rest.substring(depth).split("\\|", -1);
                entry.parent = parent;
                entry.level(list).add(entry);
                list.entries.add(entry);
            } else if (keyword.equals("sound")) {
                entry.sound = Integer.parseInt(args[0]);
            } else if (keyword.equals("full")) {
                entry.fullOnly = true;
            } else if (entry != null) {
                String[] block = new String[args.length + 1];
                block[0] = keyword;
                for (int i = 0; i < args.length; i++) {
                    block[i + 1] = args[i].replace("\\n", "\n");
                }
                entry.article.add(block);
            } else {
                throw new sldExceptionInternal("unexpected line: " + keyword + " " + rest);
            }
        }
        base.finish();
        return base;
    }

    private static int depth(Entry entry) {
        int depth = 0;
        for (Entry e = entry.parent; e != null; e = e.parent) {
            depth++;
        }
        return depth;
    }

    /**
     * Sorts the Dictionary lists by headword, numbers the entries and fills the full-text
     * indexes.
     */
    private void finish() {
        Comparator<Entry> byKey = new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return EngineText.key(a.headword()).compareTo(EngineText.key(b.headword()));
            }
        };
        for (WordList list : lists) {
            if (list.type == JNIEngine.eWordListType.eWordListType_Dictionary) {
                Collections.sort(list.roots, byKey);
                list.entries.clear();
                list.entries.addAll(list.roots);
            }
        }
        for (int l = 0; l < lists.size(); l++) {
            WordList list = lists.get(l);
            for (int i = 0; i < list.entries.size(); i++) {
                list.entries.get(i).list = l;
                list.entries.get(i).id = i;
            }
        }
        for (int l = 0; l < lists.size(); l++) {
            if (lists.get(l).indexLanguage != 0) {
                fillIndex(l);
            }
        }
    }

    private void fillIndex(int index) {
        WordList list = lists.get(index);
        TreeMap<String, Entry> words = new TreeMap<String, Entry>();
        for (WordList dictionary : lists) {
            if (dictionary.type != JNIEngine.eWordListType.eWordListType_Dictionary) {
                continue;
            }
            for (Entry entry : dictionary.entries) {
                for (String[] block : entry.article) {
                    String text = textOf(block);
                    if (text == null || language(Integer.parseInt(block[block.length - 2])) != list.indexLanguage) {
                        continue;
                    }
                    for (String word : EngineText.words(text)) {
                        Entry indexEntry = words.get(EngineText.key(word));
                        if (indexEntry == null) {
                            indexEntry = new Entry();
                            indexEntry.fields = new String[fieldCodes.length];
                            indexEntry.fields[0] = word.toLowerCase();
                            words.put(EngineText.key(word), indexEntry);
                        }
                        if (!indexEntry.refs.contains(entry)) {
                            indexEntry.refs.add(entry);
                        }
                    }
                }
            }
        }
        for (Entry entry : words.values()) {
            entry.list = index;
            entry.id = list.entries.size();
            list.entries.add(entry);
            list.roots.add(entry);
        }
    }

    /**
     * @return the text a block line shows, null for blocks without text
     */
    static String textOf(String[] block) {
        String keyword = block[0];
        if (keyword.length() == 1 && "htxpasg".indexOf(keyword.charAt(0)) >= 0) {
            return block[block.length - 1];
        }
        return null;
    }

    /**
     * @return the language code of a style
     */
    int language(int style) {
        String language = styles.get(style).get("language");
        return language == null ? 0 : EngineText.pack(language);
    }

    /**
     * Name in the language and form, else in English, else in any language.
     */
    static String name(Map<String, String> names, int language, int form) {
        String name = names.get(EngineText.unpack(language) + "|" + form);
        if (name == null) {
            name = names.get("engl|" + form);
        }
        if (name == null) {
            for (Map.Entry<String, String> entry : names.entrySet()) {
                if (entry.getKey().endsWith("|" + form)) {
                    return entry.getValue();
                }
            }
        }
        return name;
    }
}
