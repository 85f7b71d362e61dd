/*
 * Mutable holder for one row's values; nextQuery is set only on the final continuation row, whose
 * other fields stay null.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.flash;

final class FlashCardRow {
    String word;
    String definitionText;
    String definitionHtml;
    String dictName;
    String dirName;
    CardSound sound;
    String nextQuery;
    final FlashCardContentProvider owner;

    FlashCardRow(FlashCardContentProvider owner) {
        this.owner = owner;
    }
}
