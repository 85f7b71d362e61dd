/*
 * Menu entry that opens NewsActivity and shows the news title with an unread count. createView
 * stores a NewsViewHolder as the view's tag, and bindView reads that tag back. Any view passed to
 * bindView must therefore come from createView.
 */
package com.evrivo.core.adapter.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrivo.news.NewsDatabaseHelper;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.NewsActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.util.Locale;

public final class NewsMenuItem extends MenuEntry {

    private final NewsDatabaseHelper dbHelper = new NewsDatabaseHelper(getContext());

    public NewsMenuItem(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_news_activity, null);
        NewsViewHolder holder = new NewsViewHolder(this, view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view) {
        NewsViewHolder holder = (NewsViewHolder) view.getTag();
        holder.titleView.setText(getContext().getString(R.string.shdd_news_menu_title));

        TextView countView = holder.countView;
        // Queries the unread count for the device language on every bind, then closes the helper
        // so no database stays open between binds.
        int count = dbHelper.countUnread(Locale.getDefault().getLanguage());
        dbHelper.close();
        // Example: 3 unread gives "(3)", while zero clears the text. The char '(' joined with a
        // String produces a String.
        countView.setText(count > 0 ? '(' + String.valueOf(count) + ')' : "");
    }

    @Override
    public void onClick() {
        getContext().startActivity(new Intent(getContext(), NewsActivity.class));
    }

}
