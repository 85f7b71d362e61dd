package com.evrivo.search;

/**
 * The screen a ModeMenu reports to.
 */
public interface SearchUi {
    void onModeSelected(ModeChangeEvent event);

    /**
     * Called before the input menu opens, when the offered input modes may have changed.
     */
    void updateSpeechButton();
}
