/*
 * The send button passes its activity to the static LookupCardActivity.sendSelection, which does
 * the work. This listener keeps no state.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

final class SendCardsClickListener implements View.OnClickListener {
    final LookupCardActivity activity;

    SendCardsClickListener(LookupCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LookupCardActivity.sendSelection(activity);
    }
}
