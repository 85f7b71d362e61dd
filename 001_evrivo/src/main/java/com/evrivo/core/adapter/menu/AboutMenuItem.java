/*
 * Menu entry that opens AboutActivity. Its label is chosen once in the constructor from the
 * product's dictionary type and the device language. The row is a plain one-line list item whose
 * text is that label.
 */
package com.evrivo.core.adapter.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.DictionaryType;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.AboutActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.util.Locale;

public final class AboutMenuItem extends MenuEntry {

    private final String label;

    public AboutMenuItem(Context context) {
        super(context);

        DictionaryType dictionaryType = DictionaryType.fromId(AppUtils.getProductId(getContext()));
        // The hyphenated spelling is picked for every type except the two checked here, and it
        // only matters when useSoftwareInfo holds.
        String softwareInfo = dictionaryType != DictionaryType.DUDEN && dictionaryType != DictionaryType.LANGENSCHEIDT
                ? "Software-Info" : "Softwareinfo";
        boolean germanLocale = Locale.getDefault().getLanguage().equals("de");
        // The fixed label applies always for two dictionary types, and for two other types only
        // under a German default locale. Every other case falls back to the localized about
        // string. For example, one of those two other types on an English device shows shdd_about.
        boolean useSoftwareInfo = ((dictionaryType == DictionaryType.MONDADORI || dictionaryType == DictionaryType.BERLITZ) && germanLocale)
                || dictionaryType == DictionaryType.DUDEN || dictionaryType == DictionaryType.LANGENSCHEIDT;

        label = useSoftwareInfo ? softwareInfo : getContext().getString(R.string.shdd_about);

    }

    @Override
    public View createView() {
        return LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
    }

    @Override
    public void bindView(View view) {
        ((TextView) view).setText(label);
    }

    @Override
    public void onClick() {
        getContext().startActivity(new Intent(getContext(), AboutActivity.class));
    }

}
