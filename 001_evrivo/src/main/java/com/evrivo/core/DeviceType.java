package com.evrivo.core;

import android.os.Build;

/**
 * The kind of device the app runs on, as the news server is told it. A Samsung device counts as
 * SAMSUNG, any other as GOOGLE.
 */
public enum DeviceType {
    GOOGLE(0),
    SAMSUNG(1),
    PENREADER(2),
    ANDROIDPIT(3);

    /**
     * Number sent for this kind
     */
    public final int value;

    DeviceType(int value) {
        this.value = value;
    }

    /**
     * The device the app runs on
     */
    public static final DeviceType current = "samsung".equalsIgnoreCase(Build.MANUFACTURER) ? SAMSUNG : GOOGLE;

    public static boolean isCurrent(DeviceType type) {
        return current == type;
    }

    public static boolean isOneOf(DeviceType... types) {
        for (DeviceType type : types)
            if (current == type)
                return true;
        return false;
    }
}
