/*
 * A section list adapter for search results that returns the owning SearchActivity as its search
 * listener. All other behaviour comes from the base adapter and the constructor arguments.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchListener;

final class ResultAdapter extends com.evrivo.core.adapter.SectionListAdapter {

    final SearchActivity activity;

    ResultAdapter(SearchActivity activity, Context context, Dictionary dictionary, Section section, boolean inverse) {
        super(context, dictionary, section, inverse);
        this.activity = activity;
    }


    @Override
    public SearchListener getSearchListener() {
        return activity;
    }
}
