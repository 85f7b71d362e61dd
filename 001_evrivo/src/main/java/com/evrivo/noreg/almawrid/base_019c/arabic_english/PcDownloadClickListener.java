package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;
import android.view.View;

/**
 * The "PC download" link opens the offline screen, which tells where to copy the parts. Its
 * RESULT_OK, once the base opens, closes the download screen too.
 */
final class PcDownloadClickListener implements View.OnClickListener {
    final DownloadSelectedActivity activity;

    PcDownloadClickListener(DownloadSelectedActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, LoadBase.class), 0);
    }
}
