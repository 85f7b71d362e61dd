/*
 * Decides whether pen input can handle the dictionary's current source language and, when
 * launched, asks the host to show the pen reader. isAvailable stores its answer in the static
 * enabled flag, so the last check is visible to any code that reads it.
 */
package com.evrivo.d.external;

import com.input.PenNative.PenReaderSupportedLangsClass;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LanguagePair;
import com.evrivo.core.MainController;
import com.evrivo.quickaction.Request;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.SearchPanelHost;

//Not an action in exact term: checks whether pen input supports the current language
public final class LanguageSupportAction implements Action {

    private SearchPanelHost owner;
    private MainController controller;

    public LanguageSupportAction(SearchPanelHost owner, MainController controller) {
        this.owner = owner;
        this.controller = controller;
    }

    static public boolean enabled;

    @Override
    public void launch(Request request) {
        owner.showPenReader();
    };

    public static boolean isLanguageSupported(Dictionary dictionary) {
        // With no current language pair the answer stays true; otherwise only the first language's
        // ISO code is checked.
        boolean result =  true;
        LanguagePair languagePair = dictionary.getCurrentLanguagePair();
        if (languagePair != null) {
            result = PenReaderSupportedLangsClass.isLanguageSupported(languagePair.getFirst().getIsoCode());
        }
        return result;
    }

    @Override
    public boolean isAvailable() {
        enabled = isLanguageSupported(controller.getDictionary());
        return enabled;
    }
}
