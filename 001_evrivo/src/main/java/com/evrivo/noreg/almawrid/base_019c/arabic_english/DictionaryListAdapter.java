/*
 * Multi-section SectionedAdapter that sends its search callbacks to the owning activity, which
 * must therefore implement SearchListener; all other list behaviour comes from the superclass.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.SearchListener;
import com.evrivo.core.adapter.SectionedAdapter;

import java.util.List;

final class DictionaryListAdapter extends SectionedAdapter {
    final DictionaryActivity activity;

    DictionaryListAdapter(DictionaryActivity activity, Context context, Dictionary dictionary,
            List sections, MainController mainController, boolean showDescription) {
        super(context, dictionary, sections, mainController, showDescription);
        this.activity = activity;
    }

    @Override
    public final SearchListener getSearchListener() {
        // Returns the activity itself, so callbacks reach it for as long as this adapter is in
        // use.
        return activity;
    }
}
