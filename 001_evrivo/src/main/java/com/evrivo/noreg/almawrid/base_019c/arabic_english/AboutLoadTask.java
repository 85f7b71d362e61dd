package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Builds the about page HTML off the UI thread, then loads it into the activity's web view.
 */
final class AboutLoadTask extends AsyncTask {
    private Context context;
    final AboutActivity activity;

    AboutLoadTask(AboutActivity parent) {
        this(parent, (byte) 0);
    }

    private AboutLoadTask(AboutActivity parent, byte nothing) {
        super();
        this.activity = parent;
    }

    @Override
    protected final Object doInBackground(Object[] parent) {
        this.context = ((Context[]) parent)[0];
        // The first execute argument must be a Context. useAlternativeHtml chooses which HTML
        // source is used.
        return AboutActivity.useAlternativeHtml.booleanValue() ? activity.getAlternativeHtml() : activity.getHtml();
    }

    @Override
    protected final void onPostExecute(Object parent) {
        String s = (String) parent;
        // A null result leaves the web view unchanged.
        if (s != null) {
            activity.webView.loadDataWithBaseURL("about:///", s, "text/html", "UTF-8", null);
        }
    }
}
