package com.evrivo.core;

import android.content.Context;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;

public final class AppContextHolder {

    private MainController service;

    public AppContextHolder(Context context) {
        // The application context must be a LaunchApplication, otherwise this cast throws.
        service = ((LaunchApplication) context.getApplicationContext()).getCurrentSession();
    }
}
