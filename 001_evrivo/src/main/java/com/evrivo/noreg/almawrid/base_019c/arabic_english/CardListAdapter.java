package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchListener;
import com.evrivo.core.adapter.WordListAdapter2;

/**
 * The word list of LookupCardActivity. The list marks checked rows as activated, which the row
 * background shows.
 */
final class CardListAdapter extends WordListAdapter2 {
    final LookupCardActivity activity;

    CardListAdapter(LookupCardActivity lookupCardActivity, Context context, Dictionary dictionary,
            Section section, boolean showHeader) {
        super(context, dictionary, section, showHeader);
        activity = lookupCardActivity;
    }

    @Override
    public final SearchListener getExtraInfo() {
        return activity;
    }
}
