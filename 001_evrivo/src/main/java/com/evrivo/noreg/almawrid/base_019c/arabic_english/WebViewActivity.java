/*
 * Shows the HTML from the content extra in a WebView built in code that fills the window, and uses
 * the title extra as the window title. A missing extra becomes an empty string, so the screen
 * still opens.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.webView = new WebView(this);
		
		setContentView(webView);
		
		final String title = getIntent().getStringExtra("title");
		final String content = getIntent().getStringExtra("content");
		
		final String html = (content == null) ? "" : content;
		final String t = (title == null) ? "" : title;
		
		setTitle(t);
		webView.loadDataWithBaseURL("fake://", html, "text/html", "UTF-8", null);
	}
	
}
