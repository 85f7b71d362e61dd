/*
 * Shows the terms of use: each click reads the raw user_agreement resource into one string and
 * starts WebViewActivity with it as the "content" extra and the terms title string as "title".
 */
package com.evrivo.settings;

import android.content.Intent;
import android.view.View;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.WebViewActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class TermsClickListener implements View.OnClickListener {
	final PreferenceSyncRegisterActivity activity;
	TermsClickListener(PreferenceSyncRegisterActivity activity) {
			this.activity = activity;
	}// end - ctor

	@Override
	public final void onClick(View v) {
        // read terms of use from the raw resource and show it
        BufferedReader termsReader = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(R.raw.user_agreement)));
        StringBuilder content = new StringBuilder();
        try {
            String line;
            while ((line = termsReader.readLine())  != null) {
                // readLine strips line terminators and the lines are joined with nothing between
                // them, so the passed text holds no newline characters.
                content.append(line);
            }// end - while
            termsReader.close();

        } catch (IOException e) {
            // After a read error the activity still opens, showing whatever text was read before
            // the failure.
            e.printStackTrace();
        }// end - catch
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("content", content.toString())
                .putExtra("title", activity.getString(R.string.terms_of_use_title)));

	}//end -  onClick

}//end - TermsClickListener
