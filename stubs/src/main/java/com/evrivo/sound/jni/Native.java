package com.evrivo.sound.jni;

/**
 * Stands in for the sound decoder's native library. The app's sound classes read the sound parts
 * themselves.
 */
public final class Native {
    private Native() {
    }

    /**
     * Loads the sound library from the path, as System.load does.
     */
    public static void load(String path) {
        System.load(path);
    }
}
