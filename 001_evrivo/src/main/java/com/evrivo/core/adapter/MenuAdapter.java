package com.evrivo.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrivo.core.adapter.menu.MenuEntry;

import java.util.List;

/**
 * Lists menu items; each item makes and fills its own row, so rows are not recycled across items
 * of different kinds.
 */
public final class MenuAdapter extends BaseAdapter {

    private final List<MenuEntry> items;

    public MenuAdapter(List<MenuEntry> items, Context context) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuEntry item = items.get(position);
        View view = item.createView();
        item.bindView(view);
        return view;
    }
}
