/*
 * Opens the tapped similar word. The item at the clicked position is cast to String and launched
 * in the dictionary given by the activity's selectedIndex, which is read at click time.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.AppUtils;

final class SimilarItemClickListener implements AdapterView.OnItemClickListener {

    final SimilarItemsActivity activity;

    SimilarItemClickListener(SimilarItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        String word = (String) activity.listView.getItemAtPosition(position);
        int dictId = activity.selectedIndex;

        AppUtils.launchWord(activity, word, dictId, -1, null);
    }
}
