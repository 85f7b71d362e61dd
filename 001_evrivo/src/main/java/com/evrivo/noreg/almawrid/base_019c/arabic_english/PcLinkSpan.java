package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.style.URLSpan;
import android.view.View;

/**
 * Makes the "PC download" text look like a link; a click on it opens the offline screen as the
 * text's own click listener does.
 */
final class PcLinkSpan extends URLSpan {
    final DownloadSelectedActivity activity;

    PcLinkSpan(DownloadSelectedActivity parent, String url) {
        super(url);
        this.activity = parent;
    }

    @Override
    public final void onClick(View widget) {
        new PcDownloadClickListener(activity).onClick(widget);
    }
}
