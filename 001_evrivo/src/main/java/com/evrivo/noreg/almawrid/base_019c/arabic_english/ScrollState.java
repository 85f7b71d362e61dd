package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * A saved list position: the first visible row and its offset in pixels from the list's top.
 */
final class ScrollState {
    private final int index;
    private final int offset;

    ScrollState(int index, int offset) {
        this.index = index;
        this.offset = offset;
    }

    final int getIndex() {
        return index;
    }

    final int getOffset() {
        return offset;
    }
}
