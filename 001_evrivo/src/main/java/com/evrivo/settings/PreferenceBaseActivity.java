/*
 * Builds the main settings screen from a preference XML resource and removes the categories that
 * do not apply. The widget category depends on whether the widget package is present and on its
 * version against a meta-data version code. The registration category goes once registered or when
 * registration is unavailable, and the components category goes once every sound part is
 * installed. onCreate loads the meta-data before the widget checks read it, wires listeners on the
 * remaining entries and registers a content observer that onDestroy removes. onResume and
 * onActivityResult repeat the checks after other screens return.
 */
package com.evrivo.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.PenReaderInApp.PenReaderSettings;
import com.evrivo.config.AppConfig;
import com.evrivo.config.LogoPosition;
import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.RegisterDialog;
import com.evrivo.core.ThemeUtils;
import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.core.loadbase.PartType;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.Start;

import java.util.List;

public class PreferenceBaseActivity extends PreferenceActivity {

    /**
     * Receiver for download events, handed to DownloadTracker. onActivityResult unregisters it and
     * registers it again only while a download is active.
     */
    BroadcastReceiver receiver = new DownloadReceiver(this);

	/**
	 * Observed from onCreate to onDestroy. Changes reported on this URI reach ChangeDataCallback.
	 */
	public static Uri changeDataUri = Uri.parse("content://changeData");

	/**
	 * Created in onCreate and null before that, so onDestroy checks it before unregistering.
	 */
	private ChangeDataObserver changeDataObserver;

	/**
	 * Application meta-data loaded at the start of onCreate; the widget version checks read its
	 * widget.versionCode key.
	 */
	private Bundle metaData;
    
    /**
     * Removes the components category when every sound part reports installed; otherwise it hooks
     * the components entry to ComponentsClickListener. With no sound parts at all, the flag stays
     * true and the category is removed.
     */
    final void updateComponentsPref() {
    	boolean allInstalled = true;
    	List<PartInfo> soundParts = DownloadPartList.getInstance(this).getPartsOfType(PartType.SOUND);
    	for (PartInfo partInfo : soundParts) {
    		// &= keeps the flag true only while each part is installed; one missing part makes it
    		// false for the rest of the loop.
    		allInstalled &= partInfo.isInstalled(this);
		}
    
        if (allInstalled) {
    		Preference category = findPreference("components_cat");
    		if (category != null) {
    			getPreferenceScreen().removePreference(category);
    		}
    	} else {
    		findPreference("components_pref").setOnPreferenceClickListener(new ComponentsClickListener(this));
    	}
    }
    
    /**
     * Produces "<themes title> - <current theme name>" from the string resource and the current
     * theme's display name.
     */
    public static void setThemeTitle(Preference themePref, Context context) {
    	themePref.setTitle(context.getString(R.string.settings_themes_title) + " - " + 
    			ThemeUtils.getCurrentTheme(context).getDisplayName(context));
    }
    
    /**
     * Falls back to the app config's keyboard default when key_keyboard was never stored.
     */
    public static boolean isAutoKeyboardEnabled(Context context) {
    	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_keyboard", AppConfig.getInstance().isKeyboardDefault());
    }

    /**
     * Any failure while reading the package meta-data yields an empty Bundle instead of an
     * exception.
     */
    private Bundle loadMetaData()  {
    	Bundle metaData;
        try {
          ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
        			  getPackageName(), PackageManager.GET_META_DATA);
          metaData = appInfo.metaData;
        } catch (Exception e) {
          metaData = new Bundle();
        }
        return metaData;
      }

    public static boolean isAdsAgreed(Context context) {
		// Defaults to true when key_ads_agree was never stored.
		return AppPrefs.getPreferences(context).getBoolean("key_ads_agree", true);
    }
	
    /**
     * True only when the meta-data has a widget.versionCode entry; any exception while checking
     * counts as false.
     */
    private boolean hasWidgetVersion() {
    	boolean res = false;
        try {
          res = metaData.containsKey("widget.versionCode");
        } catch (Exception e) {
        	res = false;
        }
        return res;
    }
    
    /**
     * True when the installed widget's versionCode is below the meta-data widget.versionCode; for
     * example, installed 3 against required 5 gives true. getPackageInfo throws when the package
     * is absent, and the catch turns that into false.
     */
    private boolean isWidgetOutdated() {
    	boolean res = false;
        try {
          PackageInfo packageInfo = getPackageManager().getPackageInfo(
  				"com.evrivo.noreg.almawrid.base_019c.arabic_english.widget", 0);
          int widgetVersionCode = packageInfo.versionCode;
          res = (widgetVersionCode < metaData.getInt("widget.versionCode"));
        } catch (Exception e) {
          res = false;
        }
        return res;
    }
    
    /**
     * getPackageInfo throws when the widget package is absent, and the catch makes that false.
     */
    final boolean isWidgetInstalled() {
    	boolean res = false;
        try {
          PackageInfo packageInfo = getPackageManager().getPackageInfo(
  				"com.evrivo.noreg.almawrid.base_019c.arabic_english.widget", 0);
          res = (packageInfo != null);
        } catch (Exception e) {
          res = false;
        }
        return res;
    }

    /**
     * Only removes the category once registration is recorded; if the category was already
     * removed, findPreference returns null and nothing happens.
     */
    private void removeRegisterCategory()  {
    	if (AppSettings.getRegistered()) {
    		
    		Preference category = findPreference("register_cat");
    		if (category != null) {
    			getPreferenceScreen().removePreference(category);
    		}
    	}
    }
    
    final void applyWindowStyle() {
    	ThemeUtils.applyThemeBackground(this, getWindow().getDecorView());
    }

    /**
     * Checks state again after a started activity returns, keyed on its request code. A category
     * removed earlier is no longer found, hence the null checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Preference widgetCategory = findPreference("widget_cat");
    	
    	switch (requestCode) {
	        case 1: {
	        	// Drops the widget category once the widget package is installed.
	        	if (isWidgetInstalled() && (widgetCategory != null)) {
	        		getPreferenceScreen().removePreference(widgetCategory);
	        	}
	        	break;
	        }
	        case 2: {
	        	// Drops the widget category when the widget is not outdated; this also happens
	        	// when the widget is absent, since isWidgetOutdated returns false then.
	        	if (!isWidgetOutdated() && (widgetCategory != null)) {
	        		getPreferenceScreen().removePreference(widgetCategory);
	        	}
	        	break;
	        }
            case 10: {
            	// Result codes 3 and 4 restart Start with CLEAR_TOP and a force extra, then close
            	// this screen; other codes do nothing here.
            	switch (resultCode) {
						case 3:
						case 4: {
							Intent intent = new Intent(this, Start.class)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("force", true);
							startActivity(intent);
							finish();
							break;
						}
						default:
							break;
           		}
            	// Unregistering first keeps the receiver from being registered twice; the catch
            	// covers a receiver that was never registered.
            	try {
            		unregisterReceiver(receiver);
            	} catch (IllegalArgumentException e) {
            		//It wasn't registered
            	}
            	// The receiver is registered again only while DownloadTracker reports an active
            	// download.
            	if (com.evrivo.core.loadbase.DownloadTracker.isActive()) {
            		com.evrivo.core.loadbase.DownloadTracker.register(this, receiver);
            	}
            	
              	break;
            }
            case 100: {
              	// AppUtils handles the registration result first, so the category check that
              	// follows sees the updated registration state.
              	AppUtils.handleRegisterResult(this, resultCode, data);
              	removeRegisterCategory();
              	break;
	        }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// A RegisterDialog that is showing is restarted before the superclass handles the
    	// configuration change.
    	RegisterDialog dialog = RegisterDialog.getInstance();
    	if ((dialog != null) && (dialog.isShowing())) {
    		dialog.restartDialog();
    	}
	    super.onConfigurationChanged(newConfig);
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// Must come before the widget checks further down, which read metaData.
    	metaData = loadMetaData();
    	
        setContentView(R.layout.preferences_layout);
        
        // When branding is on, the branding view is shown. With the logo on the left, it is moved
        // to be the first child of its LinearLayout parent, and a TextView title is aligned to the
        // left.
        if (AppConfig.getInstance().isBrandingEnabled()) {
        	View dudenBrending = findViewById(R.id.duden_brending);
        	dudenBrending.setVisibility(View.VISIBLE);
        	if (AppConfig.getInstance().getBrandingConfig().logoPosition == LogoPosition.left) {
        		LinearLayout view = (LinearLayout) dudenBrending.getParent();
        		view.removeView(dudenBrending);
        		view.addView(dudenBrending, 0);
        		View title = findViewById(R.id.title);
        		if ((title != null) && (title instanceof TextView)) {
        			((TextView) title).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        		}
        	}
        }
        
        // Layouts that have their own title view get the text there; otherwise the window title is
        // set.
        if (findViewById(R.id.title) != null) {
        	((TextView)findViewById(R.id.title)).setText(R.string.menu_settings);
        } else {
        	setTitle(R.string.menu_settings);
        }
        // Preferences must be inflated before any findPreference call below, or those calls find
        // nothing.
        addPreferencesFromResource(R.xml.evrivo_preference);
        findPreference("key_font").setIntent(new Intent(this, PreferenceFontActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        findPreference("penreader_settings")
                .setIntent(new Intent(this, PenReaderSettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		findPreference("key_ads_agree").setOnPreferenceChangeListener(new AdsAgreeChangeListener(this));
    	Preference widgetCategory = findPreference("widget_cat");
    	// Without a widget version in the meta-data, the widget category is removed. Otherwise it
    	// stays only while the widget is missing or outdated, titled "update" when installed and
    	// "install" when not.
    	if (!hasWidgetVersion()) {
    		getPreferenceScreen().removePreference(widgetCategory);
    	} else {
    		if (!isWidgetInstalled() || isWidgetOutdated()) {
    			findPreference("widget_pref").setTitle((isWidgetInstalled() ? 
    					R.string.settings_widget_update : R.string.settings_widget_install));
    			findPreference("widget_pref").setOnPreferenceClickListener(new WidgetClickListener(this));
    		} else {
    			getPreferenceScreen().removePreference(widgetCategory);
    		}
    	}
    	// The registration entry is kept and wired only when registration is available and not yet
    	// done.
    	if (!AppUtils.isRegistrationAvailable(this) ||
    			AppSettings.getRegistered()) {
    		Preference category = findPreference("register_cat");
    		if (category != null) {
    			getPreferenceScreen().removePreference(category);
    		}
       	} else {
    		findPreference("register_pref").setOnPreferenceClickListener(new RegisterClickListener(this));
    	}
        updateComponentsPref();
    	// The Handler is made on the thread running onCreate, so ChangeDataCallback runs there.
    	// Passing false limits notifications to the exact changeDataUri.
    	changeDataObserver = new ChangeDataObserver(this, new Handler(), new ChangeDataCallback(this));
    	getContentResolver().registerContentObserver(changeDataUri, 
    			false, changeDataObserver);
 
		ListView listView = getListView();
		// Stretches the preference list to fill its parent's height.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		listView.setLayoutParams(params);
		listView.requestLayout();
		
		 if (listView != null)
		 {
			 // ListHierarchyListener is told each time a child view is added to or removed from
			 // the list.
			 listView.setOnHierarchyChangeListener(new ListHierarchyListener(this));
		 }

    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Theme background, theme title, registration and components are all refreshed on every
    	// resume.
    	applyWindowStyle();
    	
    	setThemeTitle(findPreference("key_theme"), this);
    	removeRegisterCategory();
    	updateComponentsPref();
    }

    @Override
    protected void onDestroy() {
    	// Removes the observer registered in onCreate before the superclass is torn down.
    	if (changeDataObserver != null)
    		getContentResolver().unregisterContentObserver(changeDataObserver);
    	super.onDestroy();
    }
}
