package com.application.PenReaderInApp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.input.PenNative.IParentApplication;

/**
 * Stands in for the PenReader handwriting SDK's settings screen: the preferences the host
 * application gives it (IParentApplication resource 4), under its title (resource 19), in its
 * theme (resource 0).
 */
public class PenReaderSettings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IParentApplication application = (IParentApplication) getApplication();
        setTheme(application.getResource(0));
        super.onCreate(savedInstanceState);
        setTitle(application.getResource(19));
        addPreferencesFromResource(application.getResource(4));
    }
}
