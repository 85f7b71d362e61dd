/*
 * Hosts the app's main screens as tabs in one ActivityGroup. onCreate builds a TabHost in which
 * each tab runs its own child activity through the local activity manager, and it adds the
 * dictionary tab only when the session's catalog lists at least one id. After the tabs exist,
 * onCreate selects the dictionary tab, stores the clipboard text once under "clipboard_word", and
 * handles any translation request in the launch intent. onNewIntent repeats the tab selection and
 * the request handling for an intent delivered to the running instance. The shared MainController
 * session is obtained in onCreate and paused in onDestroy, and settings are saved on every pause.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.evrivo.ads.AdManager;
import com.evrivo.config.AppConfig;
import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.MainController;
import com.evrivo.core.UiUtils;
import com.evrivo.settings.AppPrefs;
import com.evrivo.settings.PreferenceBaseActivity;

public class EvriVoTabActivity extends ActivityGroup {
    private TabHost tabHost;
    MainController session;

    /**
     * Inflates one indicator view per tab, with a label and a top drawable chosen by tab kind. For
     * example, MainTab.favorites gets the favorites string with btn_fav above it. If no case
     * matches, labelName stays null and the view is returned bare. The icon is only applied once a
     * label has been set.
     */
    private View createTabIndicator(MainTab tab) {
        View tabview = getLayoutInflater().inflate(
                R.layout.tab_indicator, null);
        TextView tv = (TextView)tabview.findViewById(R.id.tab_label);
        int resource = -1;
        String labelName = null;
        switch (tab) {
        case dictionary:
            labelName = AppConfig.getInstance().getDictionaryTabTitle(this);
            resource = R.drawable.btn_dict_xml;
            break;
        case favorites:
            labelName = getString(R.string.shdd_menu_favorites);
            resource = R.drawable.btn_fav;
            break;
        case info:
            labelName = getString(R.string.shdd_info);
            resource = R.drawable.btn_info;
            break;
        case settings:
            labelName = getString(R.string.shdd_menu_settings);
            resource = R.drawable.btn_settings;
            break;
        case history:
            labelName = getString(R.string.shdd_history);
            resource = R.drawable.btn_history_xml;
            break;
        }
        if (labelName != null) {
            tv.setText(labelName);
            if (resource != -1) {
                tv.setCompoundDrawablesWithIntrinsicBounds
                    (null, 
                     getResources().getDrawable(resource), 
                     null, null);
            }
        }
        return tabview;
    }

    /**
     * Switches to the dictionary tab only under the same non-empty-catalog condition onCreate used
     * when adding that tab. When isResume is true, as from onNewIntent, the current child is the
     * dictionary tab's activity after the switch, so it is cast to DictionaryActivity and its
     * search is reset.
     */
    private void selectDictionaryTab(boolean isResume) {

        if (!session.getCatalog().getListIds().isEmpty()) {
            final String tag = MainTab.dictionary.name();
            
            if (tabHost != null && tag != null) {
                tabHost.setCurrentTabByTag(tag);
            }
            if (isResume) {
                ((DictionaryActivity)getCurrentActivity()).resetSearch();
            }
        }

    }

    /**
     * Returns true when the intent carried a translation request. "start_translation" is removed
     * first, so a later call with the same Intent object returns false. With a match, the lookup
     * is posted to a Handler and runs after the current callback returns, once the tabs are set
     * up. Without a match, a no-match message naming the word is shown and the whole group
     * finishes.
     */
    private boolean handleTranslationIntent(Intent intent) {
        if (intent.hasExtra("start_translation")) {
            intent.removeExtra("start_translation");
            if (intent.getBooleanExtra("has_translation", false)) {
                new Handler().post(new IntentLookupRunnable(this, intent));
            } else {
                AppUtils.showMessage(this, getString(
                             R.string.no_match, 
                             intent.getStringExtra("word")));
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Set on a back-key down and required on the up, so an up whose down was not seen here is
     * ignored.
     */
    private boolean backKeyPressed = false;

    /**
     * Consumes every back-key event, so child activities never receive it directly. On release it
     * steps back in order: a CatalogActivity below its root level goes back one level itself, any
     * tab other than the first returns to tab 0, and from tab 0 the group finishes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                backKeyPressed = true;
            } else if (backKeyPressed &&
                       event.getAction() == KeyEvent.ACTION_UP) {
                backKeyPressed = false;
                Activity current = getCurrentActivity();
                if (current instanceof CatalogActivity &&
                    !((CatalogActivity)current).isRootLevel()) {
                    current.onBackPressed();
                } else if (tabHost.getCurrentTab() != 0){
                    tabHost.setCurrentTab(0);
                } else {
                    finish();
                }
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    
    /**
     * Request 100 hands a registration result to AppUtils. Request 201 closes the group only when
     * the launch intent says the translation came from "FBReader", the result was not cancelled,
     * and the launch was not from recent history.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (requestCode) {
        case 100:
            AppUtils.handleRegisterResult(this, resultCode, data);
            break;
            
        case 201:
            if (("FBReader").equals(getIntent().getStringExtra("translation_from")) &&
                (resultCode != RESULT_CANCELED) && 
                (!getIntent().getBooleanExtra("flag_activity_launched_from_history", false))) {
                finish();
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        session = ((LaunchApplication)getApplication()).getSession(this);

        // Stops setup when UiUtils.finishIfNotReady returns true, so no tabs are built.
        if (UiUtils.finishIfNotReady(this, session))
          return;
          
        final Context context = this.getApplicationContext();
        AdManager.getInstance(context).start();
        
        // Must run before the first setContentView, because Android rejects window features
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.splash_layout);
        
        setContentView(R.layout.tab_layout);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        
        tabHost.setVisibility(View.VISIBLE);
        // setup with the local activity manager is required before adding tabs whose content is an
        // Intent; without it TabHost throws.
        tabHost.setup(this.getLocalActivityManager());
        
        // Tab indices depend on this branch. With the dictionary tab, favorites is index 1.
        // Without it, favorites is index 0, the tab the back key returns to.
        if (!session.getCatalog().getListIds().isEmpty()) {

            TabSpec dictspec = tabHost.newTabSpec(MainTab.dictionary.name());
            dictspec.setIndicator(createTabIndicator(MainTab.dictionary));
            dictspec.setContent(new Intent(this, DictionaryActivity.class));
            tabHost.addTab(dictspec);

        }
        
        TabSpec favspec = tabHost.newTabSpec(MainTab.favorites.name());
        favspec.setIndicator(createTabIndicator(MainTab.favorites));
        favspec.setContent(new Intent(this, FavoritesActivity.class));
        tabHost.addTab(favspec);
        
        TabSpec settingsspec = tabHost.newTabSpec(MainTab.settings.name());
        settingsspec.setIndicator(createTabIndicator(MainTab.settings));
        settingsspec.setContent(new Intent(this, PreferenceBaseActivity.class));
        tabHost.addTab(settingsspec);

        TabSpec historyspec = tabHost.newTabSpec(MainTab.history.name());
        historyspec.setIndicator(createTabIndicator(MainTab.history));
        historyspec.setContent(new Intent(this, HistoryActivity.class));
        tabHost.addTab(historyspec);

        TabSpec infospec = tabHost.newTabSpec(MainTab.info.name());
        infospec.setIndicator(createTabIndicator(MainTab.info));
        infospec.setContent(new Intent(this, CatalogActivity.class));
        tabHost.addTab(infospec);
        
        selectDictionaryTab(false);

        // Captures the clipboard only the first time the key is absent. A null clipboard text is
        // stored as an empty string, so the key exists afterward and this block does not run
        // again.
        if (!PreferenceManager.
            getDefaultSharedPreferences(this).contains("clipboard_word")) {
            ClipboardManager clipboard = 
                (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
            CharSequence clipboardText = clipboard.getText();
                
            PreferenceManager.getDefaultSharedPreferences(this).
                edit().putString("clipboard_word", 
                                 clipboardText != null ? clipboardText.toString() : "").
                commit();
        }
        
        if (handleTranslationIntent(getIntent())) return;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (session != null) {
            session.pauseSession();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Replaces the stored intent first, because handleTranslationIntent reads getIntent() and
        // would otherwise see the intent the group was created with.
        setIntent(intent);
        selectDictionaryTab(true);
        if (handleTranslationIntent(getIntent())) return;
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AppSettings.saveSettings(AppPrefs.getPreferences(this));
    }
}
