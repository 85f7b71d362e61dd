/*
 * Lets the user pick two sizes with seek bars: a percentage font size for translation HTML,
 * previewed in a WebView, and a text size, previewed in a TextView. Each bar stores its value as
 * an offset from a minimum, so progress plus 50 gives the font size and progress plus 12 the text
 * size. onCreate applies the reverse to the stored values. onPause writes both sizes to the
 * default shared preferences and AppSettings, and rebuilds the session's translator only when the
 * font size changed.
 */
package com.evrivo.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.DictionaryType;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.ThemeActivity;

public class PreferenceFontActivity extends ThemeActivity implements SeekBar.OnSeekBarChangeListener {

	private WebView webPreview;
	private TextView textPreview;
	private SharedPreferences prefs;
	private SeekBar fontSizeSeekBar;
	private SeekBar textSizeSeekBar;
	/**
	 * Used when no font_size is stored; applyThemeDefaults replaces it for two product types.
	 */
	public static int defaultFontSize = 124;
	public static int defaultTextSize = 22;
	/**
	 * Read in onCreate; onPause compares the font size with it to decide whether the translator
	 * needs rebuilding.
	 */
	private int savedFontSize;
	private int savedTextSize;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_font_layout);
        setTitle(R.string.settings_font_title);
		prefs = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext());
		savedFontSize = prefs.getInt("font_size", defaultFontSize);
		savedTextSize = prefs.getInt("text_size", defaultTextSize);

        fontSizeSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // A max of 220 with offset 50 covers font sizes 50 to 270; the default 124 sits at
        // progress 74.
        fontSizeSeekBar.setMax(220);
        fontSizeSeekBar.setProgress(savedFontSize - 50);
        fontSizeSeekBar.setVisibility(SeekBar.VISIBLE);
        
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekbar_theme);
        // A max of 18 with offset 12 covers text sizes 12 to 30; the default 22 sits at progress
        // 10.
        textSizeSeekBar.setMax(18);
        textSizeSeekBar.setProgress(savedTextSize - 12);
        textSizeSeekBar.setVisibility(SeekBar.VISIBLE);
        
        webPreview = (WebView) findViewById(R.id.webFontExample);
        textPreview = (TextView)findViewById(R.id.text_theme);
    	fontSizeSeekBar.setOnSeekBarChangeListener(this);
        textSizeSeekBar.setOnSeekBarChangeListener(this);
		// The listeners were attached after setProgress, so the previews for the stored sizes are
		// drawn here directly.
		renderExample(savedFontSize);
		setPreviewTextSize(savedTextSize);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
        
        // Each value is committed synchronously before it is pushed into AppSettings.
        SharedPreferences.Editor prefsEditor = prefs.edit();
		int fontSize = ((SeekBar) findViewById(R.id.seekbar)).getProgress() + 50;
		prefsEditor.putInt("font_size", fontSize);
		prefsEditor.commit();
		AppSettings.setFontSize(fontSize);
        
        prefsEditor = prefs.edit();
		int textSize = ((SeekBar) findViewById(R.id.seekbar_theme)).getProgress() + 12;
		prefsEditor.putInt("text_size", textSize);
		prefsEditor.commit();
		AppSettings.setTextSize(textSize);

		// Only a changed font size rebuilds the translator; for example, 124 moved to 130 triggers
		// it, while an unchanged 124 skips it.
		if (((SeekBar) findViewById(R.id.seekbar)).getProgress() + 50 != savedFontSize) {
			LaunchApplication app = (LaunchApplication) getApplicationContext();
			app.getCurrentSession().refreshTranslator();
		}
    }

    /**
     * Maps progress back to a size for the bar that moved and updates only that bar's preview.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	switch (seekBar.getId()) {
    		case R.id.seekbar:
    			renderExample(progress + 50);
				break;
			case R.id.seekbar_theme:
				setPreviewTextSize(progress + 12);
				break;
    	}
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
	}
    
    
    /**
     * Builds an HTML page whose H1, P and PS styles all use the same percentage size, with colors
     * from string resources, and loads it into the preview. Setting text-size-adjust to none stops
     * WebKit from rescaling the text on its own.
     */
    private void renderExample(int fontSize) {
        StringBuilder data = new StringBuilder();
        data.append("<html><head><style>html{-webkit-text-size-adjust: none;}");
        final Resources res = getResources();
        data.append("H1 {\n font-size: " + fontSize +
        		"%;" +
        		"color: " + res.getString(R.string.colorH) + ";\n}");
        data.append("P {\n font-size: " + fontSize +
        		"%;" +
        		"color: " + res.getString(R.string.colorP) + ";\n}");
        data.append("PS {\n font-size: " + fontSize + "%;" +
        		"color: " + res.getString(R.string.colorPS) + ";" +
        		"font-style:italic;" +
        		"\n}");

        data.append("</style></head>");
        data.append("<body>");
        data.append("<h1>" + AppConfig.getInstance().getExampleTitle(this) + "</h1>");
        data.append("<p>" + AppConfig.getInstance().getExampleText(this) + "</p>");
        data.append("<PS>" + getResources().getString(R.string.settings_example_phonetic) + "</PS>");
        data.append("</body></html>");
        webPreview.loadDataWithBaseURL("fake:/translation",
				data.toString(), "text/html", "UTF-8", null);
    }
    
    /**
     * Switches on the product id and sets new default sizes for two product types; all other types
     * keep the current defaults. This affects only screens created afterwards, since onCreate
     * reads the defaults.
     */
    public final static void applyThemeDefaults(Context context) {
		switch (DictionaryType.fromId(AppUtils.getProductId(context))) {
		case DUDEN:
			defaultFontSize = 105;
			defaultTextSize = 20;
			break;
		case VAN_DALE:
			defaultFontSize = 97;
			defaultTextSize = 17;
			break;
		}
    }
    
    private void setPreviewTextSize(final int size) {
    	// TextView.setTextSize with a single argument takes the size in scaled pixels.
    	textPreview.setTextSize(size);
    }
}
