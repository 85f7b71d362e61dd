package com.evrivo.flashcards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrivo.cards.CardLinks;
import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * Hands entries to the flash-card app as card URIs that the flash-card provider serves.
 */
public final class FlashCardManager {
    private final Context context;

    public FlashCardManager(Context context) {
        this.context = context;
    }

    /**
     * Without a flash-card app a message says so.
     */
    public final void perform(WordItem item, FlashCardAction action) {
        Intent intent = new Intent(action.intentAction,
                CardLinks.buildCardUri(context, item, new long[] { item.getPosition() }));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.flash_cards_app_missing, Toast.LENGTH_LONG).show();
        }
    }
}
