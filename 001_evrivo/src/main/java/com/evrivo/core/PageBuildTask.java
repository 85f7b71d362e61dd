/*
 * Builds article pages in the background and hands the result to the progress screen. onPreExecute
 * takes the progress screen from the controller. doInBackground submits the builders to the
 * controller's executor as a TranslateCallable and blocks until it returns the first page's HTML.
 * onPostExecute closes the progress screen and shows that HTML.
 */
package com.evrivo.core;

import android.os.AsyncTask;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateProgressActivity;
import com.evrivo.translation.demo.BasePageBuilder;

import java.util.concurrent.Future;

final class PageBuildTask extends AsyncTask {

    final MainController controller;
    TranslateProgressActivity progressActivity;

    PageBuildTask(MainController controller) {
        this.controller = controller;
    }

    private String translate(BasePageBuilder... pages) {
        Future future = controller.executor.submit(new TranslateCallable(this, pages));
        String s;
        try {
            s = (String) future.get();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed or interrupted build yields an empty string, so onPostExecute still closes
            // the progress screen.
            s = "";
        }
        return s;
    }

    protected final Object doInBackground(Object[] builders) {
        return translate((BasePageBuilder[]) builders);
    }

    protected final void onPostExecute(Object result) {
        String res = (String) result;
        // Without a progress screen, the built HTML is dropped.
        if (progressActivity != null) {
            progressActivity.dismissProgress();
            progressActivity.showResult(res);
        }
    }

    protected final void onPreExecute() {
        progressActivity = controller.getProgressActivity();
    }
}
