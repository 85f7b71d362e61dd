package com.evrivo.flashcards;

/**
 * What FlashCardManager asks the flash-card app to do, with the intent action that asks it.
 */
public enum FlashCardAction {
    ADD_CARD_TO_FLASH_CARD("com.evrivo.flashcards.action.ADD_CARD");

    final String intentAction;

    FlashCardAction(String intentAction) {
        this.intentAction = intentAction;
    }
}
