/*
 * Reads an about-page HTML asset in the background through the owning AboutPage and keeps it in
 * owner.content. Back on the UI thread it puts the app name in place of %brand_name% and the page
 * version in place of $[VERSION_NUMBER], then loads the result into the page's WebView. The
 * context is captured in the background step for use here.
 */
package com.evrivo.core;

import android.content.Context;
import android.os.AsyncTask;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.io.IOException;

final class AboutLoadTask extends AsyncTask<String, Void, StringBuilder>
{
    final AboutPage owner;
    private Context context;
    
    AboutLoadTask(AboutPage aboutPage)
    {
        this.owner = aboutPage;
    }
    
    private StringBuilder loadAboutHtml(String... assets) {
        context = owner.context;
        try {
        	context.getResources();
        	owner.content = owner.readText(assets[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return owner.content;
    }
    
    @Override
    protected final StringBuilder doInBackground(String... assets)
    {
        return loadAboutHtml(assets);
    }
    
    @Override
    protected final void onPostExecute(StringBuilder about)
    {
        // After a failed read, owner.content keeps whatever it held before, which may be null.
        // When it is null, nothing is loaded into the WebView.
        if (owner.content != null)
        {
        	String html = owner.content.toString().replaceAll("%brand_name%", context.getString(R.string.app_name))
        			.replace("$[VERSION_NUMBER]", owner.getVersion());
            owner.webView.loadDataWithBaseURL("about:///", html, "text/html", "UTF-8", null);
        }
    }
}
