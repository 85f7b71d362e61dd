package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap checks or unchecks a row; the send button follows the checked count.
 */
final class CardItemClickListener implements AdapterView.OnItemClickListener {
    final LookupCardActivity activity;

    CardItemClickListener(LookupCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.updateSendButton();
    }
}
