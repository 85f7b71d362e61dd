/*
 * Fetches the application's current session once, at construction, by casting the application
 * context to LaunchApplication.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;

public final class AppContextHolder {

    private MainController session;

    public AppContextHolder(Context context) {
        session = ((LaunchApplication) context.getApplicationContext()).getCurrentSession();
    }
}
