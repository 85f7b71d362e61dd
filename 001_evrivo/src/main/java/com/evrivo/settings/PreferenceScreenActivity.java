/*
 * Shows a settings screen without a window title. The preference XML resource id comes from the
 * preference_xml intent extra, and the screen closes at once when the extra is missing. The title
 * is taken from the inflated preference screen.
 */
package com.evrivo.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.widget.TextView;

import com.evrivo.core.ThemeUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public class PreferenceScreenActivity extends PreferenceActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.preferences_layout);
    	// -1 marks a missing extra, and the activity finishes without inflating anything.
    	int xmlKey = getIntent().getIntExtra("preference_xml", -1);
    	if (xmlKey == -1) {
    		finish();
    		return;
    	} else {
    		addPreferencesFromResource(xmlKey);
    	}
    	if (findViewById(R.id.title) != null) {
    		((TextView)findViewById(R.id.title)).setText(getPreferenceScreen().getTitle());
    	} else {
    		setTitle(getPreferenceScreen().getTitle());
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	ThemeUtils.applyThemeBackground(this, getWindow().getDecorView());
    }
}
