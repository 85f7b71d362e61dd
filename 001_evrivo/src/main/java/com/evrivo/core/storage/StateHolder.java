package com.evrivo.core.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * The back and forward history of the article screen: the entries shown in order and the place of
 * the current one. A new entry drops those ahead of the current one.
 */
public final class StateHolder {

    private final List<Object> entries = new ArrayList<Object>();
    private int current = -1;

    public final synchronized void clear() {
        entries.clear();
        current = -1;
    }

    public final synchronized void push(Object entry) {
        entries.subList(current + 1, entries.size()).clear();
        entries.add(entry);
        current++;
    }

    public final synchronized Object current() {
        return current == -1 ? null : entries.get(current);
    }

    public final synchronized boolean canGoBack() {
        return current > 0;
    }

    public final synchronized boolean canGoForward() {
        return current < entries.size() - 1;
    }

    /**
     * @return the entry before the current one, which becomes current
     */
    public final synchronized Object back() {
        return entries.get(--current);
    }

    /**
     * @return the entry after the current one, which becomes current
     */
    public final synchronized Object forward() {
        return entries.get(++current);
    }
}
