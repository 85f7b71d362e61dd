/*
 * Bound service that turns dictionary look-ups, encoded in a Uri, into a pair of translation
 * strings. It keeps up to about 20 of these in a static map shared by every instance. onCreate
 * takes the looper of a HandlerThread started in the constructor, builds a primary engine
 * (SldPageBuilder) and a secondary one (DefaultTranslator), and registers a receiver for media
 * mount and eject. onBind records the client's extras and returns one of two binders, chosen by
 * action. cacheWord fills the map and needs both the engines and those extras to be set. onDestroy
 * clears the map and releases everything.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.view.WindowManager;

import com.evrivo.core.AppSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.SldPageBuilder;
import com.evrivo.translation.TranslationEngine;
import com.evrivo.translation.demo.DefaultTranslator;

import java.net.URLDecoder;
import java.util.HashMap;

public class RemoteEvriVoService extends Service
{

    /**
     * Static, so it outlives each service instance; keys are look-up Uris and values are
     * two-element arrays of primary and secondary text.
     */
    static HashMap cache = new HashMap();
    private static android.os.HandlerThread cacheThread;
    private final com.remote.ipc.EvrivoStub evrivoStub;
    private BroadcastReceiver mediaReceiver;
    private final com.remote.ipc.RemoteStub remoteStub;
    private Bundle extras;
    private com.evrivo.translation.PageListener helper;
    com.evrivo.translation.demo.BasePageBuilder lookupStore;
    com.evrivo.translation.TranslationEngine primaryEngine;
    com.evrivo.translation.TranslationEngine secondaryEngine;
    Uri currentUri;
    final RemoteCallbackList callbacks;
    private volatile Looper looper;
    volatile CacheHandler cacheHandler;

    public RemoteEvriVoService()
    {
        // A new HandlerThread is started with every instance and replaces the static reference;
        // onCreate takes its looper.
        cacheThread = new HandlerThread("ServiceCacheWord");
        cacheThread.start();
        callbacks = new RemoteCallbackList();
        evrivoStub = new EvrivoBinder(this);
        mediaReceiver = null;
        remoteStub = new RemoteBinder(this);
        helper = new RemoteHelper(this);
    }

    public void onConfigurationChanged(Configuration config)
    {
        AppSettings.setScreenWidth(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
    }

    public IBinder onBind(Intent intent)
    {
        IBinder res = null;
        final String remoteAction = (new StringBuilder()).append(getPackageName()).append(".IRemoteService").toString();
        final String evrivoAction = (new StringBuilder()).append(getPackageName()).append(".IEvrivoService").toString();
        // The client's extras; cacheWord builds articles only once a client has bound.
        extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // Until the engines exist, binding yields null; otherwise the binder depends on whether
        // the action is the package name plus ".IRemoteService" or ".IEvrivoService".
        if(primaryEngine != null)
            if(remoteAction.equals(intent.getAction()))
                res = remoteStub;
            else
            if(evrivoAction.equals(intent.getAction()))
                res = evrivoStub;
        return res;
    }

    void initEngines()
    {
        Context ctx = getApplicationContext();
        // Settings are loaded before the engines are built, on the application context.
        AppSettings.loadSettings(ctx);
        primaryEngine = new TranslationEngine(ctx, new SldPageBuilder(ctx));
        secondaryEngine = new TranslationEngine(ctx, new DefaultTranslator());
    }

    public void onCreate()
    {
        super.onCreate();
        try
        {
            // getLooper waits until the started thread has created its looper, so the handler
            // below always gets a usable one.
            looper = cacheThread.getLooper();
            initEngines();
            cacheHandler = new CacheHandler(this, looper);
            if(mediaReceiver == null)
            {
                mediaReceiver = new MediaReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.MEDIA_EJECT");
                filter.addAction("android.intent.action.MEDIA_MOUNTED");
                filter.addDataScheme("file");
                registerReceiver(mediaReceiver, filter);
            }
        }
        catch(Exception e)
        {
            // Any failure in setup stops the service; onBind then returns null for as long as
            // primaryEngine stays null.
            stopSelf();
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Clearing the static map drops the cached entries for every instance, not just this one.
        cache.clear();
        if(looper != null)
            looper.quit();
        if(primaryEngine != null)
            primaryEngine.release();
        if(secondaryEngine != null)
            secondaryEngine.release();
        if(mediaReceiver != null)
        {
            unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }

    public final synchronized void cacheWord(Uri uri)
    {
        // Nothing is built for a Uri that is already cached, or before any client has bound and
        // set extras.
        if(!cache.containsKey(uri) && extras != null)
        {
            Context ctx = getApplicationContext();
            // The last path segment is the language index, the query parameters are the index and
            // state, and the fragment is an optional word. A missing or non-numeric value makes
            // parseInt throw here, outside the try, so the exception reaches the caller.
            int languageIndex = Integer.parseInt(uri.getLastPathSegment());
            int index = Integer.parseInt(uri.getQueryParameter("id"));
            int state = Integer.parseInt(uri.getQueryParameter("state"));
            String word = uri.getFragment();
            // Switches the shared dictionary's language; because the method is synchronized,
            // concurrent calls cannot interleave these steps.
            Dictionary dict = primaryEngine.getDictionary().setLanguage(languageIndex);
            WordItem item;
            if(word == null)
                item = dict.lookupWord(null, index, false);
            else
                item = dict.lookupWord(URLDecoder.decode(word), -1, false);
            item.setExpanded(false);
            item.resetState();
            item.prepare();
            ((SldPageBuilder)primaryEngine.getPageBuilder()).setWordItem(item);
            // Sets the item as the app-wide current word.
            AppSettings.setCurrentWord(item);
            try
            {
                String primaryRes = primaryEngine.buildTranslation(item);
                String secondaryRes = secondaryEngine.buildTranslationText(item);
                // An entry is stored only when the binder reports caching as enabled.
                if(evrivoStub.isCacheEnabled())
                    cache.put(uri, new CharSequence[] {
                        primaryRes, secondaryRes
                    });
                // Once a put makes the size 21, one key is removed to bring it back to 20. It is
                // whichever key the HashMap iterator yields first, which is not the oldest one.
                if(cache.size() > 20)
                    cache.remove(cache.keySet().iterator().next());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
