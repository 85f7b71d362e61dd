package com.evrivo.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import java.io.IOException;

/**
 * Shows an HTML page from the assets in a web view, with the app's name and version filled in by
 * AboutLoadTask.
 */
public final class AboutPage {

    final Context context;
    StringBuilder content;
    WebView webView;

    public AboutPage(Context context) {
        this.context = context;
    }

    public void load(WebView webView, String asset) {
        this.webView = webView;
        new AboutLoadTask(this).execute(asset);
    }

    StringBuilder readText(String asset) throws IOException {
        return new StringBuilder(AppUtils.readStream(context.getAssets().open(asset)));
    }

    String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
