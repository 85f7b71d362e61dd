package com.evrivo.d.external;

import android.content.DialogInterface;

/**
 * Confirming the voice-search hint opens the market page of the voice-search app.
 */
final class VoiceSearchHintListener implements DialogInterface.OnClickListener {
    final VoiceSearchAction action;

    VoiceSearchHintListener(VoiceSearchAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VoiceSearchAction.openVoiceSearchMarket(action);
    }
}
