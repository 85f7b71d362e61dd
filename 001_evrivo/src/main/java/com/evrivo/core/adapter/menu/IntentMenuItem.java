/*
 * Menu entry that shows its title in a one-line list row and starts its intent when chosen;
 * MenuAdapter calls createView then bindView for each row, and setIntent has to come before
 * onClick.
 */
package com.evrivo.core.adapter.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Menu entry shown by its title; when chosen it starts the intent it was given.
 */
public class IntentMenuItem extends MenuEntry {

    private final String title;
    private Intent intent;

    public IntentMenuItem(Context context, String title) {
        super(context);
        this.title = title;
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public View createView() {
        // The root of this built-in layout is a TextView, which bindView casts to when it sets the
        // title.
        return LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
    }

    @Override
    public void bindView(View view) {
        ((TextView) view).setText(title);
    }

    @Override
    public void onClick() {
        getContext().startActivity(intent);
    }
}
