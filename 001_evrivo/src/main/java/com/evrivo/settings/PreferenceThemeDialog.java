/*
 * Preference that lets the user pick a color theme from a single-choice dialog and stores the
 * choice as an int under the preference key. Stored values are one-based positions in a list that
 * leaves out THEME_BLACK and THEME_STANDART. When a different theme is picked, the theme
 * preference title is refreshed and observers of changeDataUri are notified.
 */
package com.evrivo.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.evrivo.core.ThemeUtils;
import com.evrivo.core.Theme;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.util.ArrayList;
import java.util.List;

public class PreferenceThemeDialog extends DialogPreference	{
	private int selectedTheme;
	public PreferenceThemeDialog(Context context, AttributeSet attrs)	{
		super(context, attrs);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)	{
		super.onClick(dialog, which);
		// Item taps pass a zero-based position, so stored value 3 marks position 2, and tapping
		// position 4 stores 5. The negative button passes BUTTON_NEGATIVE, and re-picking the
		// current theme writes nothing.
		if(which!=DialogInterface.BUTTON_NEGATIVE && which + 1 != selectedTheme)
		{
			SharedPreferences.Editor edit = getEditor();
			edit.putInt(getKey(), which + 1);
			edit.commit();
            PreferenceBaseActivity.setThemeTitle(findPreferenceInHierarchy("key_theme"), getContext());
			getContext().getContentResolver().notifyChange(PreferenceBaseActivity.changeDataUri, null);
		}
		// This also runs for item taps, so choosing a theme closes the dialog at once.
		dialog.dismiss();
	}

	@Override
	protected void showDialog(Bundle state)	{
		Context context = getContext();
		SharedPreferences prefs = getSharedPreferences();
		String key = getKey();
		selectedTheme = prefs.getInt(key, ThemeUtils.getWhiteThemeIndex());

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.settings_themes_title_dialog);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton(R.string.shdd_register_dialog_cancel, this);    	
    	builder.setSingleChoiceItems(new ThemeListAdapter(this, context, buildThemeItems()), selectedTheme-1, this);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private List buildThemeItems() {
	  	List items = new ArrayList();
	  	Context context = getContext();
	  	for (Theme theme: Theme.values()) {
	  		if(theme==Theme.THEME_BLACK || theme==Theme.THEME_STANDART)
	  			continue;
	  		items.add(new ThemeChoice(this, theme.getDisplayName(context), theme)
	  		);
	  	}
	  	
	  	return items;
	  }
	

}
