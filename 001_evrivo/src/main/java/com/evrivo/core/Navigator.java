package com.evrivo.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the levels of a catalog list. The items are the steps that put the dictionary on the
 * current level: -1 (the top of the list), then the position chosen on each level below it.
 */
public final class Navigator {

    private final ArrayList<Integer> items = new ArrayList<Integer>();
    private Dictionary dictionary;

    public Navigator() {
        items.add(-1);
    }

    /**
     * Starts on the level the positions lead to, as Dictionary.getSelectionList gives them.
     */
    public Navigator(List<Integer> positions) {
        this();
        items.addAll(positions);
    }

    /**
     * Puts the dictionary on this navigator's level and walks it from now on.
     */
    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
        dictionary.applyIndexList(items);
    }

    /**
     * Goes down into the entry at the position of the current level.
     */
    public void select(int position) {
        items.add(position);
        dictionary.pushIndex(position);
    }

    public void up() {
        items.remove(items.size() - 1);
        dictionary.applyIndexList(items);
    }

    public boolean isAtTop() {
        return items.size() == 1;
    }

    /**
     * Leaves the dictionary at the top of its list; setDictionary puts it back on this level.
     */
    public void clear() {
        dictionary.resetIndex();
    }

    public List<Integer> getItems() {
        return items;
    }

    /**
     * The headwords of the entries chosen from the top down, read while the dictionary is walked
     * back to this level.
     */
    public ArrayList<String> getPath() {
        ArrayList<String> path = new ArrayList<String>();
        dictionary.resetIndex();
        for (int i = 1; i < items.size(); i++) {
            path.add(dictionary.getHeadword(items.get(i)));
            dictionary.pushIndex(items.get(i));
        }
        return path;
    }
}
