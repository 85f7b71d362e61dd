/*
 * Answers an external translation request whose intent carries "client", "query" and "value";
 * without all three it logs the problem and returns RESULT_CANCELED. The first onStart takes the
 * session's dictionary, shows a non-cancellable progress dialog, switches direction when the
 * query's dictId differs, and starts TokenizeWordsResultTask. The static helpers each end the
 * request with their own result code: 10 opens the first word, 12 opens TranslateStrActivity, 13
 * opens SimilarItemsActivity, 14 reports no match, and 11 means no dictionary. searchWord,
 * similarWords and dictionary are package-visible fields the helpers read.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;

import java.util.ArrayList;

public class StartTranslateActivity extends Activity {
    

    private Uri clientUri;

    private Uri queryUri;

    private MainController session;

    String searchWord;

    ArrayList similarWords;

    Dictionary dictionary;

    ProgressDialog progressDialog;

    final void showNoDictionaryError() {
        AppUtils.showMessage(this, getString(R.string.no_dictionary));
        
        final Intent intent = new Intent();

        setResult(11, intent);
        
        finish();
    }

    /**
     * Dismisses the dialog only while it is showing and the activity is not finishing. The field
     * is cleared either way, so a second call does nothing.
     */
    static void dismissProgressDialog(StartTranslateActivity activity) {
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            activity.progressDialog = null;
        }
    }

    /**
     * Needs similarWords to be non-empty, because it looks up entry 0 and shows that word.
     */
    static void openFirstWord(StartTranslateActivity activity) {
        AppUtils.showWord(activity,
                activity.dictionary.lookupWord((String) activity.similarWords.get(0), -1, false));
        activity.setResult(10, new Intent());
        activity.finish();
    }

    /**
     * Passes the current dictionary index as "list", plus the search string and word list, to the
     * translate-list screen.
     */
    static void openTranslateList(StartTranslateActivity activity) {
        activity.startActivity(new Intent(activity, TranslateStrActivity.class)
                .putExtra("list", activity.dictionary.getCurrentIndex())
                .putExtra("str", activity.searchWord)
                .putExtra("words", activity.similarWords));
        activity.setResult(12, new Intent());
        activity.finish();
    }

    static void reportNoMatch(StartTranslateActivity activity) {
        AppUtils.showMessage(activity, activity.getString(R.string.no_match, activity.searchWord));
        activity.setResult(14, new Intent());
        activity.finish();
    }

    static void openSimilarItems(StartTranslateActivity activity) {
        activity.startActivity(new Intent(activity, SimilarItemsActivity.class)
                .putExtra("str", activity.searchWord)
                .putExtra("words", activity.similarWords));
        activity.setResult(13, new Intent());
        activity.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && 
            getIntent().hasExtra("client") && 
            getIntent().hasExtra("query") &&
            getIntent().hasExtra("value")) {
            
            setContentView(new LinearLayout(this), 
                           new ViewGroup.LayoutParams
                           (ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
        
            session = ((LaunchApplication)getApplication()).openSession(this);

            clientUri = Uri.parse(getIntent().getStringExtra("client"));
            queryUri = Uri.parse(getIntent().getStringExtra("query"));
            searchWord = getIntent().getStringExtra("value");
            
        } else {
            // Calling finish() inside onCreate makes Android skip onStart, which would otherwise
            // use the session that was never opened on this path.
            Log.e("Open Dictionary API UI", "[" + 
                  getPackageName() +
                  "] Wrong params", 
                  new IllegalArgumentException("Wrong params in start intent. Check 'client', 'query', 'value' params."));
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only the first onStart does this work; on later restarts dictionary is already set.
        if (dictionary == null) {
            if (session.isReady()) {
                dictionary = session.getDictionary();
                
                if (dictionary != null) {
                    
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(R.string.shdd_direction_weit_title));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    
                    // A query URI without a numeric dictId is answered as wrong params. On a
                    // mismatch the other-language direction is chosen, not dictId itself.
                    try {
                        if (dictionary.getCurrentIndex() != 
                            Integer.parseInt(queryUri.getQueryParameter("dictId"))) {
                            session.switchDictionary(dictionary.findOtherLanguage(dictionary.getCurrentIndex()));
                        }
                    } catch (NumberFormatException e) {
                        // The dialog is dismissed before cancelling, so it is not left attached to
                        // the finishing activity.
                        dismissProgressDialog(this);
                        setResult(Activity.RESULT_CANCELED, new Intent());
                        finish();
                        return;
                    }

                    new TokenizeWordsResultTask(this).execute();
                    
                } else {
                    showNoDictionaryError();
                }
            } else {
                showNoDictionaryError();
            }
        }
    }
}
