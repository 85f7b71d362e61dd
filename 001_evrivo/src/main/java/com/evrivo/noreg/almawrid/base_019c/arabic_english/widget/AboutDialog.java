/*
 * Builds a dialog in the dark no-title-bar platform theme that shows the app name as its heading.
 * AboutPage then loads a help page into a WebView that has JavaScript turned on.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrivo.core.AboutPage;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class AboutDialog extends Dialog {

	public AboutDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar);

		setContentView(R.layout.about_activity);
		((TextView)findViewById(R.id.title)).setText(R.string.app_name);
		WebView web = (WebView) findViewById(R.id.translate_web);
		web.getSettings().setJavaScriptEnabled(true);
		AboutPage aboutPage = new AboutPage(getContext());
		// This runs after JavaScript is enabled, so scripts in the loaded page can run.
		aboutPage.load(web, "institutional_help.html");
	}
}
