package com.evrivo.d.external;

import java.util.ArrayList;

/**
 * Fills the shared language-to-locale map from the recogniser's locales, then lets the action
 * check again whether the current language can be spoken.
 */
final class LocaleLoader {
    final VoiceSearchAction action;

    LocaleLoader(VoiceSearchAction action) {
        this.action = action;
    }

    final void load(ArrayList locales) {
        VoiceSearchAction.localeByLanguage.putAll(VoiceSearchAction.mapLanguagesToLocales(locales));
        action.isAvailable();
    }
}
