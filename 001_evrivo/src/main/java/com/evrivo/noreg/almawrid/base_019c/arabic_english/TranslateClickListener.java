/*
 * Handles the translate screen's button. Without links it stores the current word and opens the
 * morphological forms screen. With links it resolves the requested item and starts a translation
 * of the linked word.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;

final class TranslateClickListener implements View.OnClickListener {

    final TranslateActivity activity;

    TranslateClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!activity.hasLinks()) {
            AppSettings.setSearchWord(activity.translator.getCurrentWord());
            activity.startActivity(new Intent(activity, MorphoFormsActivity.class));
        } else {

            // The engine uses the linked dictionary only while the item is resolved and the
            // translation started, then switches to the item's own dictionary.
            activity.engine.switchDictionary(activity.linkedDictId);
            // The bundle carries the source word's text, dictionary id and word id, so the new
            // screen can translate back to it.
            Bundle bundle = new Bundle();
            WordItem item = activity.engine.resolveWordItem(activity.translator.getRequestedItemOrDefault());
            bundle.putString("word_to_translate_back", item.getText());
            bundle.putInt("dict_to_translate_from", item.getDictId());
            bundle.putInt("id_to_translate", item.getId());

            AppUtils.startTranslation(activity, item.getText(), activity.linkedDictId, activity.linkedWordId, bundle);
            activity.engine.switchDictionary(item.getDictId());
        }
    }
}
