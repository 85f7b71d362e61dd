package com.evrivo.d.external;

import android.content.DialogInterface;

/**
 * Confirming the image-search hint opens the market page of the image-search app.
 */
final class UnveilHintListener implements DialogInterface.OnClickListener {
    final GoogleUnveilAction action;

    UnveilHintListener(GoogleUnveilAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GoogleUnveilAction.openUnveilMarket(action);
    }
}
