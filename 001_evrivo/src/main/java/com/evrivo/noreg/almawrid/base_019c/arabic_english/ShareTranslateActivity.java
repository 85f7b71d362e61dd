/*
 * Handles text shared from another app by looking it up in the default dictionary. readIntentText
 * opens a session, installs an empty full-screen layout and stores the trimmed shared text.
 * onStart checks that the session is ready, sets the dictionary language and the word, and starts
 * a LookupTask. The static helpers read the activity's text, dictionary and matches fields to show
 * a no-match toast, a word choice dialog, a translation or the first match. onNewIntent closes any
 * open dialogs and reads the new text.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.WordLookupUtils;

import java.util.ArrayList;

public class ShareTranslateActivity extends Activity {
	private MainController searchManager;
	Dictionary dictionary;
	ProgressDialog progress;
	ArrayList matches;
	String text;
	AlertDialog resultDialog;

	private void readIntentText() {
		searchManager = ((LaunchApplication) getApplication()).openSession(this);
		// An empty layout filling the screen acts as a host for dialogs.
		setContentView(new LinearLayout(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		text = getIntent().getStringExtra("android.intent.extra.TEXT");
		// A missing extra becomes an empty string, so later steps never get null text.
		if (text == null) {
			text = "";
		} else {
			text = text.trim();
		}
	}

	final void dismissSafely(Dialog dialog) {
		// Dismisses only a dialog that is showing, and never while the activity is finishing.
		if (dialog != null && dialog.isShowing() && !isFinishing()) {
			dialog.dismiss();
		}
	}

	static void showNoMatch(ShareTranslateActivity activity) {
		AppUtils.showToast(activity, activity.getString(R.string.no_match, activity.text));
		activity.finish();
	}

	/**
	 * These helpers need dictionary and matches to be set first; openFirstMatch also needs at
	 * least one match, or get(0) throws.
	 */
	static void showMatchesDialog(ShareTranslateActivity activity) {
		activity.resultDialog = WordLookupUtils.showWordChoice(activity, activity.dictionary, activity.matches);
	}

	static void openMatches(ShareTranslateActivity activity) {
		WordLookupUtils.openTranslate(activity, activity.dictionary, activity.text, activity.matches, true);
	}

	static void openFirstMatch(ShareTranslateActivity activity) {
		WordLookupUtils.openWordInfo(activity, activity.dictionary, (String) activity.matches.get(0));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than cancel closes this screen; on cancel it stays open.
		if (resultCode != RESULT_CANCELED) {
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentText();
	}

	protected void onNewIntent(Intent intent) {
		dismissSafely(progress);
		// Clearing progress lets the null check in onStart pass, so a lookup can run for the new
		// text.
		progress = null;
		dismissSafely(resultDialog);
		resultDialog = null;
		setIntent(intent);
		readIntentText();
	}

	protected void onStart() {
		super.onStart();
		// While a progress dialog exists, no second lookup is started.
		if (progress == null) {
			if (!searchManager.isReady()) {
				AppUtils.showToast(this, getString(R.string.no_dictionary));
				finish();
			} else {
				dictionary = searchManager.getDefaultDictionary();
				// The language is set before loadWord so the text is looked up in the active list.
				dictionary.setLanguage(AppSettings.getActiveListIndex());
				dictionary.loadWord(text);
				new LookupTask(this).execute(new Void[0]);
			}
		}
	}
}
