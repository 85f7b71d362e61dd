package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Bundle;
import android.webkit.WebView;

import com.evrivo.core.AboutPage;

/**
 * The About page: the about.html asset with the app's name and version.
 */
public class AboutActivity extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        setTitle(R.string.app_name);
        new AboutPage(this).load((WebView) findViewById(R.id.translate_web), "about.html");
    }
}
