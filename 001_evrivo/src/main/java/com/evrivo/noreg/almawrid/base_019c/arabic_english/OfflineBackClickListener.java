package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.KeyEvent;
import android.view.View;

/**
 * The offline screen's back button steps back as the back key does.
 */
final class OfflineBackClickListener implements View.OnClickListener {
    final LoadBase activity;

    OfflineBackClickListener(LoadBase parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(View view) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
