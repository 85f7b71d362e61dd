/*
 * Entry activity that loads the session in the background, then forwards to the tabbed main
 * screen. It goes straight to a translation when the incoming intent is a widget request, an
 * ACTION_VIEW request, or a pending clipboard word. startInit shows a splash or a delayed progress
 * dialog, records startTime, and hands initHandler to the session loader. proceedWhenReady keeps
 * the splash up for at least one second on ACTION_MAIN launches before calling proceed. proceed
 * cancels the pending splash and dialog tasks, tries the incoming intent, and otherwise launches
 * EvriVoTabActivity and finishes. When registration is required but missing, RegistrationActivity
 * is started instead.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.ClipboardHelper;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryInfo;
import com.evrivo.core.MainController;
import com.evrivo.guard.ActivationStore;
import com.evrivo.settings.AppPrefs;

public class Start extends ThemeActivity
{
    /**
     * True from startInit until proceed ends. While true, onKeyDown swallows the back key.
     */
    private boolean initializing;
    ProgressDialog waitDialog;

    /**
     * Time when startInit began loading; proceedWhenReady subtracts it to find how long the splash
     * has been shown.
     */
    long startTime;

    Handler handler = new Handler();
    
    private Runnable showDialogTask = new ShowDialogRunnable(this);
    private Runnable splashTask = new SplashBackgroundRunnable(this);

    private MainController session;
        
    /**
     * Shows something only for ACTION_MAIN launches; widget and view intents get no splash. With
     * need_splash_screen, the splash layout is set and splashTask is posted at once. Otherwise a
     * cancellable progress dialog is prepared and showDialogTask is posted after
     * DIALOG_HANDLER_DELAY (500 ms), so a load that cancels the tasks sooner never shows the
     * dialog.
     */
    private void showSplashOrDialog() {
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            if (getResources().getBoolean(R.bool.need_splash_screen)) {
                setContentView(R.layout.splash_layout);
                handler.post(splashTask);
            } else {
                waitDialog = new ProgressDialog(this);
                waitDialog.setCancelable(true);
                waitDialog.setCanceledOnTouchOutside(true);
                waitDialog.setMessage(getString(R.string.shdd_direction_weit_title));
                handler.postDelayed(showDialogTask, DIALOG_HANDLER_DELAY);
            }
        }
    }

    static final int DIALOG_HANDLER_DELAY = 500;

    /**
     * Forwards the extras to EvriVoTabActivity with CLEAR_TOP, then finishes this activity. It
     * also records whether this launch came from recent history, which EvriVoTabActivity checks
     * before closing after a reader translation.
     */
    private void launchTabActivity(Bundle extras) {
        final Intent intent = new Intent(Start.this, EvriVoTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("flag_activity_launched_from_history", 
                        ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) != 0 ? true : false);
        startActivity(intent);
        finish();
    }
    
    private void startInit(boolean forceUpdate) {
        initializing = true;
        showSplashOrDialog();
        startTime = System.currentTimeMillis(); 
        session.loadInBackground(initHandler, forceUpdate);
    }

    /**
     * Returns true only when the session is ready and the intent is a translation request. Widget
     * and view intents get extras for the word, the source, dict_id and whether a lookup matches.
     * A pending clipboard word gets only source "buffer", with a match assumed. Every true path
     * ends by launching the tab activity, except a no-match on the task root.
     */
    private boolean handleIncomingIntent(Intent intent) {
        
        boolean result = false;
        
        if (session.isReady()) {
            result = (isWidgetIntent(intent) ||
                      isViewIntent(intent) ||
                      ClipboardHelper.hasPendingWord(this, session, false));
        }
        
        if (result) {

            final Bundle extras = new Bundle();

            
            if (isWidgetIntent(intent) || isViewIntent(intent)) {
                final String id;
                final Dictionary dict = session.getDictionary();
                
                if (isWidgetIntent(intent)) {
                    // The widget's "dict" array holds the word at index 0 and, at index 1, a URI
                    // whose last path segment is the dictionary id.
                    final String []dictAndWord = 
                        intent.getStringArrayExtra("dict");
                    
                    extras.putString("word", dictAndWord[0]);
                    
                    id = Uri.parse(dictAndWord[1]).getLastPathSegment();
                    
                    extras.putBoolean("start_translation", true);
                    extras.putString("translation_from", "widget");
                } else { 
                    // The first path segment, URI-decoded, is the word, and the last segment is
                    // the id. For example, path /house/3 gives word "house" and id "3".
                    final Uri uri = intent.getData();
                    final String word = 
                        Uri.decode(uri.getPathSegments().get(0));
                    
                    extras.putString("word", word);
                    
                    id = uri.getLastPathSegment();

                    extras.putBoolean("start_translation", true);
                    extras.putString("translation_from", "FBReader");
                }

                int idValue;
                // A one-character id is taken as a catalog index ("1" gives 1). A longer id is
                // looked up and mapped to its catalog index, falling back to the current index if
                // unknown; an id that is not a number counts as unknown.
                if (!TextUtils.isDigitsOnly(id)) {
                    idValue = dict.getCurrentIndex();
                } else if (id.length() == 1) {
                    idValue = Integer.parseInt(id);
                } else {
                    final DictionaryInfo info = 
                        DictionaryInfo.fromId(Integer.parseInt(id));
                    if (info != null) {
                        idValue = session.getCatalog().indexOf(info.getId());
                    } else {
                        idValue = dict.getCurrentIndex();
                    }
                }

                // On any mismatch, this switches to the other-language direction of the current
                // index rather than to idValue itself; dict_id still records idValue.
                if (dict.getCurrentIndex() != idValue) {
                    session.switchDictionary(dict.findOtherLanguage(dict.getCurrentIndex()));
                }

                extras.putString("dict_id", "" + idValue);

                // The second lookup, with the last flag set to true, is tried only when the first,
                // with false, finds no match.
                boolean hasTranslation = AppUtils.hasMatch(session.getDictionary().
                                              lookupWord(extras.getString("word"), -1, false));
                if (!hasTranslation) {
                    hasTranslation = 
                        AppUtils.hasMatch(session.getDictionary().
                             lookupWord(extras.getString("word"), -1, true));
                }
                extras.putBoolean("has_translation", hasTranslation);

                AppSettings.saveSearchWord(AppPrefs.getPreferences(this));
                if (!extras.getBoolean("has_translation")) {
                    // The message and finish happen only on the task root. Otherwise the tab
                    // activity is still launched with has_translation false, and its
                    // handleTranslationIntent shows the no-match message.
                    if (isTaskRoot()) {
                        
                        AppUtils.showMessage(this,
                                     getString(
                                               R.string.no_match, 
                                               extras.getString("word")));
                        finish();
                        // Returns true even though nothing was launched, so proceed does not open
                        // the tab screen either.
                        return result;
                    }
                }

            } else {

                extras.putBoolean("start_translation", true);
                extras.putBoolean("has_translation", true);
                extras.putString("translation_from", "buffer");
            }

            launchTabActivity(extras);
        }
        return result;
    }

    /**
     * Called before proceeding, on configuration change and on stop, so neither the dialog nor
     * splashTask fires late.
     */
    final void cancelPendingTasks() {
        handler.removeCallbacks(showDialogTask);
        handler.removeCallbacks(splashTask);
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Non-main intents proceed immediately. For ACTION_MAIN, if loading took 300 ms, a
     * StartRunnable is posted for 700 ms later; if it took 1200 ms, proceed runs at once.
     */
    static void proceedWhenReady(Start start) {
        if (!Intent.ACTION_MAIN.equals(start.getIntent().getAction())) {
            start.proceed();
        } else {
            // keep the splash on screen for at least one second
            long elapsed = System.currentTimeMillis() - start.startTime;
            if (elapsed > 1000L) {
                start.proceed();
            } else {
                start.handler.postDelayed(new StartRunnable(start), 1000L - elapsed);
            }
        }
    }
    
    /**
     * A widget intent uses the app's package name as its action and carries a "dict" extra.
     */
    private boolean isWidgetIntent(Intent intent) {
        return (intent != null && 
                intent.getAction() != null && 
                intent.getAction().equals(getPackageName()) && 
                intent.hasExtra("dict"));
    }

    /**
     * After cancelling the tasks, a caller that asked for "finish_after_init" gets RESULT_OK and
     * this activity finishes, even if a translation was launched. Otherwise the tab screen opens
     * only when no translation launch happened.
     */
    final void proceed() {
        cancelPendingTasks();
        boolean translationIntent = handleIncomingIntent(getIntent());
        if (getIntent().hasExtra("finish_after_init")) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (!translationIntent) {
            launchTabActivity(null);
        }
        initializing = false;
    }
    
    private static boolean isViewIntent(Intent intent) {
        return (intent != null && 
                intent.getAction() != null && 
                intent.getAction().equals(Intent.ACTION_VIEW) && 
                intent.getData() != null);
    }
    
    /**
     * For request 10, result 2 sets reload: with AppSettings.getWordBase() false it finishes, and
     * with it true it launches the tabs if the session is ready or reinitializes otherwise. Any
     * other result for request 10 forces a reinitialization with startInit(true). Any other
     * request code finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        boolean finish = true;
        boolean reload = false;
        switch (requestCode) {
        case 10:
            switch(resultCode) {
            case 2:
                finish = !AppSettings.getWordBase();
                reload = true;
                break;
                
            case 3:
            case 4:
                finish = false;
                break;
                
            default:
                finish = false;
                break;
            }
            
            break;

        }
        
        if (finish) {
            finish();
        } else {
            if (reload && session.isReady()) {
                launchTabActivity(null);
            } else {
                startInit(true);
            }
        }
    }

    /**
     * Drops the old splash task and dialog, then posts them again for the new configuration.
     * startTime is left unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        cancelPendingTasks();
        showSplashOrDialog();
    }

    /**
     * If the session is already ready and the intent is a translation request,
     * handleIncomingIntent forwards at once, skipping the registration check and loading.
     * requestWindowFeature comes before startInit because showSplashOrDialog may set content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        session = ((LaunchApplication)getApplication()).getSession(this);
            
        if (handleIncomingIntent(getIntent()))
            return;        

        // Counts as registered only with both a stored activation and the registered setting.
        final boolean registered = 
            (ActivationStore.getActivation(this) != null && 
             AppSettings.getRegistered());
        
        if (AppUtils.isRegistrationRequired(this) &&
            !registered) {
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();
            return;
        }
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        startInit(getIntent().getBooleanExtra("force", false));
    }
    
    /**
     * Other keys, and back once initialization has ended, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (initializing) {
                return true; // exit denied.
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the new intent first and only then stores it, so later calls to proceed read this
     * intent's extras.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        handleIncomingIntent(intent);
        setIntent(intent);
    }

    /**
     * The Handler passed to session.loadInBackground. As a field initializer it exists before
     * onCreate calls startInit.
     */
    private Handler initHandler = new StartHandler(this); 
    
    /**
     * Cancels so that neither the splash task nor the dialog fires while the activity is not
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelPendingTasks();
    }
}
