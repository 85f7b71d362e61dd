package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchListener;
import com.evrivo.core.adapter.SectionListAdapter;

/**
 * Single-section SectionListAdapter that sends its search callbacks to the owning activity, which
 * must implement SearchListener.
 */
final class DictionaryCardAdapter extends SectionListAdapter {
    final DictionaryActivity activity;

    DictionaryCardAdapter(DictionaryActivity dictionaryActivity, Context context, Dictionary dictionary,
            Section section, boolean showHeader) {
        super(context, dictionary, section, showHeader);
        activity = dictionaryActivity;
    }

    @Override
    public final SearchListener getSearchListener() {
        return activity;
    }
}
