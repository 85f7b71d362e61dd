/*
 * Collects article panels for a search suggestion and stops the translation once the visible text
 * passes 100 characters.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.demo.ProviderTranslator;

final class SuggestionTranslator extends ProviderTranslator {

    final SearchProvider provider;
    private int charCount = 0;

    SuggestionTranslator(SearchProvider provider) {
        this.provider = provider;
    }

    /**
     * Each translation gets its own 100 characters.
     */
    @Override
    public void begin() {
        super.begin();
        charCount = 0;
    }

    @Override
    public boolean addPanel(ArticleBlock panel) {
        super.addPanel(panel);

        if (panel.visible) {
            // Hidden panels still go to super but add nothing. For panels of 60 and 50 visible
            // characters, the count goes 60 (go on), then 110 (stop). The panel that crosses the
            // limit is still added.
            charCount += panel.text.length();
        }

        // keep going until more than 100 characters have been collected
        return charCount <= 100;
    }
}
