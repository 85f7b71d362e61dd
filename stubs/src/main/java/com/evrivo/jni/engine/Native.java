package com.evrivo.jni.engine;

import com.evrivo.wrappers.engine.JNIEngine;

/**
 * Stands in for the native engine library's static entry points. The engine itself is the Java
 * stand-in JNIEngine.
 */
public final class Native {
    private Native() {
    }

    /**
     * Loads the engine's native library from the path, as System.load does.
     */
    public static void load(String path) {
        System.load(path);
    }

    /**
     * Drops the bases the engines keep parsed in memory; the next init reads its file again.
     */
    public static void clearIndex() {
        JNIEngine.clearCache();
    }

    /**
     * @return false: the stand-in accepts no serial number
     */
    public static boolean isSerialCorrect(String serial) {
        return false;
    }
}
