/*
 * Shows the sync settings screen without a window title. It inflates the sync preferences and
 * points the sync_param entry at PreferenceSyncActivity. The history and favorites checkboxes each
 * get their own SyncCheckClickListener, and the theme background is reapplied on every resume.
 */
package com.evrivo.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.widget.TextView;

import com.evrivo.core.ThemeUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public class PreferenceBaseSyncActivity extends PreferenceActivity {

    /**
     * Each checkbox gets a separate listener that is bound to that checkbox.
     */
    private Preference.OnPreferenceClickListener createSyncListener(CheckBoxPreference pref) {
    	return new SyncCheckClickListener(this, pref);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// A window feature must be requested before content is set, so this comes before
    	// super.onCreate and setContentView.
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.preferences_layout);
    	// The layout's own title view gets the text when present; otherwise the window title is
    	// used.
    	if (findViewById(R.id.title) != null) {
    		((TextView)findViewById(R.id.title)).setText(R.string.settings_sync_category);
    	} else {
    		setTitle(R.string.settings_sync_category);
    	}
    	addPreferencesFromResource(R.xml.sync_settings);
    	CheckBoxPreference historyCheck = (CheckBoxPreference)findPreference("history_is_sync");
    	CheckBoxPreference favoriteCheck = (CheckBoxPreference)findPreference("favorites_is_sync");
    	Preference syncParam = findPreference("sync_param");
		Intent syncParamIntent =
			new Intent(this, PreferenceSyncActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		syncParam.setIntent(syncParamIntent);

    	historyCheck.setOnPreferenceClickListener(createSyncListener(historyCheck));
    	favoriteCheck.setOnPreferenceClickListener(createSyncListener(favoriteCheck));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	ThemeUtils.applyThemeBackground(this, getWindow().getDecorView());
    }
}
