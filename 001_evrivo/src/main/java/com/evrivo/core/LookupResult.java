package com.evrivo.core;

/**
 * The pen reader's answer to "does some headword start with this text": the recogniser keeps
 * extending a word only while the answer is CONTINUATION_AND_SO_ON.
 */
public enum LookupResult {
    NO_CONTINUATION(0),
    CONTINUATION_AND_SO_ON(1);

    private final int value;

    LookupResult(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
