/*
 * The constructor stores the instance in a static field and creates the MainController, so
 * getInstance and the session are available before onCreate runs. Activities get the controller
 * through getSession, which attaches the calling activity; openSession does the same and also
 * starts the engine if the controller is not ready yet. getResource and getStringById turn numeric
 * codes into a resource id or a dictionary title. onCreate attaches the application context,
 * starts the ad manager and initialises AppConfig; onTerminate shuts the controller down and drops
 * it.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.app.Application;

import com.input.PenNative.IParentApplication;
import com.evrivo.ads.AdManager;
import com.evrivo.config.AppConfig;
import com.evrivo.core.DictionaryInfo;
import com.evrivo.core.MainController;
import com.evrivo.core.ThemeUtils;

/**
 * Holds the single MainController for the process and answers resource and string lookups through
 * IParentApplication.
 */
public class LaunchApplication extends Application implements IParentApplication{    
	
	/**
	 * Set in the constructor; holds the last LaunchApplication created.
	 */
	private static LaunchApplication instance;
	public static LaunchApplication getInstance()
	{
		return instance;
	}
		
    private MainController session;
        
	@Override
	public boolean PenReaderDatFileInAssets(){
		return true;
	}

    
	public LaunchApplication(){
		instance = this;
		session = new MainController();
	}
    /**
     * Every call attaches the given activity and returns the same controller.
     */
    public final MainController getSession(Activity activity) {  
    	return session.attachActivity(activity);
    }  
    public final MainController getCurrentSession(){
    	return session;    	
    }
    public final MainController openSession(Activity activity)
    {  
    	MainController session = getSession(activity); 
    	// The engine is started only on the first call that finds it not ready; later calls return
    	// the controller as is.
    	if (!session.isReady())
    	{  
    		session.initEngine(true, true, false);
    	} 
    	return session;
    }     
    
    
    /**
     * Maps a numeric code to a resource id, e.g. 5 gives the languages toast string and 20 the app
     * icon. Codes 21 and 22 are handled by getStringById, and any code without a case returns 0.
     */
    public int getResource(int nType)
    {
    	int nRes = 0;
    	switch (nType)
    	{
    	case 0:
    		nRes = ThemeUtils.getThemeStyleResId(this);
    		break;	
    	case 1:
    		nRes = R.layout.penreader_layout;
    		break;
    	case 2:	
    		nRes = R.array.languages_names;
    		break;
    	case 3:
    		nRes = R.array.languages_values;
    		break;
    	case 4:
    		nRes = R.xml.penreader_preference;
    		break;
    	case 5:
    		nRes = R.string.languages_notify_toast;
    		break;
    	case 6:
    		nRes = R.string.copy_book_description;
    		break;
    	case 7:
    		nRes = R.string.languages_name;
    		break;
    	case 8:
    		nRes = R.string.spec_languages_name;
    		break;
    	case 9:
    		nRes = R.string.restore_usage_name;
    		break;
    	case 10:
    		nRes = R.string.copy_book_sure_reset_string;
    		break;
    	case 11:
    		nRes = R.string.copy_book_search_letters_name;
    		break;
    	case 12:
    		nRes = R.string.copy_book_variant_description;
    		break;
    	case 13:
    		nRes = R.string.use_often;
    		break;
    	case 14:
    		nRes = R.string.use_rarely;
    		break;
    	case 15:
    		nRes = R.string.use_never;
    		break;
    	case 16:
    		nRes = R.string.use_frequency_name;
    		break;
    	case 17:
    		nRes = R.string.time_second_name;
    		break;
    	case 18:
    		nRes = R.string.penreader_copybook;
    		break;
    	case 19:
    		nRes = R.string.penreader_settings;
    		break;	
    	case 20:
    		nRes = R.drawable.icon; 
    		break;
    	case 23:
    		nRes = R.string.ok;
    		break;
    	case 24:
    		nRes = R.string.cancel;
    		break;
    	default: 
    		break;
    	}
    	return nRes;
    }    	    
    
    
    public String  getStringById(int nId)
    {
    	String strResult = "";    	
        // After onTerminate the session is null, and every code then gives an empty string.
        if (session == null)
        	return strResult;
        
        DictionaryInfo codec = 
			new DictionaryInfo(session.getCatalog());
        // The current dictionary index selects the entry whose title is read below.
        final int currentDictionaryId = session.getDictionary().getCurrentIndex();
        codec.select(currentDictionaryId);
    	switch (nId)
    	{
    	case 21:
    		strResult = codec.getCurrent().getTitle().getText();
    		break;
    	// Code 22 gives the title of the paired dictionary only when one is available, otherwise
    	// the empty string.
    	case 22:
    		if (codec.getPair().isAvailable())
    		{
        		codec.selectPair();
            	strResult = codec.getCurrent().getTitle().getText();    			    			
    		}
    		break;
    	}    	
    	return strResult;
    }
    
    public void onCreate(){
        super.onCreate();
        // The controller gets the application context here because the constructor runs before a
        // context is available.
        session.attachContext(this); 
        AdManager.getInstance(getApplicationContext()).start();
        AppConfig.init(this);
    }

    public void onTerminate(){
    	super.onTerminate();
		// Shuts the controller down once and clears it, so getStringById returns empty strings
		// afterwards.
		if( session != null ){
			session.shutdown();
			session = null;
		}        
    }          
}
