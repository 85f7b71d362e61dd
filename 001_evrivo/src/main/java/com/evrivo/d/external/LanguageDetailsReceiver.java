package com.evrivo.d.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

/**
 * Receives the recogniser's answer to the language-details broadcast and hands its supported
 * languages to the loader. An answer without languages changes nothing.
 */
final class LanguageDetailsReceiver extends BroadcastReceiver {
    final LocaleLoader loader;

    LanguageDetailsReceiver(VoiceSearchAction action, LocaleLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle results = getResultExtras(true);
        ArrayList languages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
        if (languages != null) {
            loader.load(languages);
        }
    }
}
