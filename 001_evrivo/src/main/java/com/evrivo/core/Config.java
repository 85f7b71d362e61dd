package com.evrivo.core;

/**
 * The store a build is published through, named in the demo panel's purchase text.
 */
public enum Config {
    GOOGLE("Google Play"),
    AMAZON("Amazon Appstore");

    /**
     * Store name shown to the user
     */
    public final String displayName;

    Config(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The store of this build: its Buy link opens a market:// page.
     */
    public static final Config current = GOOGLE;
}
