/*
 * Immutable pair of ints, both set once in the constructor and read through getFirst and
 * getSecond.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class IntPair {
    private final int second;
    private final int first;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }
}
