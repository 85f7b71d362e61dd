package com.evrivo.settings;

/**
 * Repaints the settings screen in the theme after the theme changed.
 */
final class ChangeDataCallback implements Runnable {
    final PreferenceBaseActivity activity;

    ChangeDataCallback(PreferenceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.applyWindowStyle();
    }
}
