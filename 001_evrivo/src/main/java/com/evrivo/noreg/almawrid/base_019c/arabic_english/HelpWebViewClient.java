package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Puts the help page on screen once it has loaded, so no blank view is shown before.
 */
final class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;
    final WebView webView;

    HelpWebViewClient(HelpActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The page may finish more than once; the view is placed only the first time.
        if (webView.getParent() == null) {
            activity.showWebView(webView);
        }
    }
}
