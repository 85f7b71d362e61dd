package com.evrivo.core;

import android.content.Context;

/**
 * What the engine's articles are laid out against: the screen density that turns the point sizes
 * of the engine's styles and pictures into pixels. Recorded when the engine opens.
 */
public final class EngineResources {

    private static float density = 1f;

    public static synchronized void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    static synchronized float getDensity() {
        return density;
    }
}
