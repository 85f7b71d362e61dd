package com.evrivo.settings;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The theme choices of PreferenceThemeDialog as single-choice rows, each by its name.
 */
final class ThemeListAdapter extends ArrayAdapter {

    ThemeListAdapter(PreferenceThemeDialog dialog, Context context, List items) {
        super(context, android.R.layout.select_dialog_singlechoice, items);
    }
}
