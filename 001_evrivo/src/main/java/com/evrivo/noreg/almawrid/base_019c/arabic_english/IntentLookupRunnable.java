/*
 * Starts a lookup from an incoming intent when run. If translation_from is "buffer", the session
 * buffer is translated; otherwise the word is launched in the dictionary given by dict_id. dict_id
 * must be a decimal string, or parseInt throws.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;

import com.evrivo.core.AppUtils;
import com.evrivo.core.BufferTranslator;

final class IntentLookupRunnable implements Runnable {

    final EvriVoTabActivity activity;
    final Intent intent;

    IntentLookupRunnable(EvriVoTabActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if ("buffer".equals(intent.getStringExtra("translation_from"))) {
            BufferTranslator.translate(activity, activity.session, true);
        } else {
            String word = intent.getStringExtra("word");
            int dictId = Integer.parseInt(intent.getStringExtra("dict_id"));
            AppUtils.launchWord(activity, word, dictId, -1, null);
        }
    }
}
