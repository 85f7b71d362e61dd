package com.evrivo.core;

import java.util.List;

/**
 * The dictionary tab's choice of direction: which dictionary list the main dictionary shows. The
 * choice is kept as the active list index of AppSettings, which the app saves and restores.
 */
public final class DictionaryManager {

    private final DictionaryCatalog catalog;

    public DictionaryManager(DictionaryCatalog catalog) {
        this.catalog = catalog;
    }

    public final Dictionary getDictionary() {
        return catalog.getMainDictionary();
    }

    /**
     * @return whether the base has more than one direction to choose from
     */
    public final boolean isBidirectional() {
        return catalog.getListIds().size() > 1;
    }

    /**
     * @return the index of the chosen dictionary list: the active one, or the first
     */
    public final int getListIndex() {
        List<Integer> ids = catalog.getListIds();
        int active = AppSettings.getActiveListIndex();
        if (ids.contains(Integer.valueOf(active)) || ids.isEmpty())
            return active;
        return ids.get(0).intValue();
    }

    /**
     * Makes the dictionary list the chosen direction.
     *
     * @return false when the index is not a dictionary list
     */
    public final boolean selectList(int listIndex) {
        if (!catalog.getListIds().contains(Integer.valueOf(listIndex)))
            return false;
        AppSettings.setActiveListIndex(listIndex);
        getDictionary().setLanguage(listIndex);
        return true;
    }

    /**
     * Chooses the other direction.
     */
    public final void switchDirection() {
        selectList(getDictionary().findOtherLanguage(getListIndex()));
    }

    /**
     * Puts the main dictionary back on the chosen direction, after searches moved it to other
     * lists.
     */
    public final void resetList() {
        getDictionary().resetIndex();
        getDictionary().setLanguage(getListIndex());
    }
}
