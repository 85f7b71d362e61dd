package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * A search screen with a pen-input panel below its field. While the panel is shown, touches on
 * the field only move the cursor.
 */
public interface SearchPanelHost {
    void showPenReader();

    void hidePenReader();

    boolean isPenReaderVisible();
}
