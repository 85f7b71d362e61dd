/*
 * Holds the title and count views of a news menu row, together with the entry that built it, so
 * NewsMenuItem.bindView can reach them through the view tag.
 */
package com.evrivo.core.adapter.menu;

import android.view.View;
import android.widget.TextView;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

final class NewsViewHolder {

    final NewsMenuItem owner;
    public final TextView titleView;
    public final TextView countView;

    NewsViewHolder(NewsMenuItem owner, View view) {
        this.owner = owner;
        titleView = (TextView) view.findViewById(android.R.id.text1);
        countView = (TextView) view.findViewById(R.id.count);
    }

}
