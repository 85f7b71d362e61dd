/*
 * Serves the dictionary service's remote interface. Other processes use it to read sound indexes
 * and counts, save sounds to files, get the current and the other dictionary direction, and fetch
 * or prefetch articles. Articles come from the service's static cache when the URI is a key there;
 * otherwise cacheWord builds the page and the page builders are read directly. prepareArticle does
 * no lookup itself: it stores the URI in service.currentUri and posts BEGIN to the cache handler,
 * which caches the article and then notifies the registered callbacks.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.net.Uri;
import android.os.Message;

import com.remote.ipc.EvrivoStub;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.sound.ExternalSound;
import com.evrivo.sound.SoundItem;
import com.evrivo.translation.SldPageBuilder;
import com.evrivo.translation.builder.TextPageBuilder;

import java.io.File;
import java.net.URLDecoder;

final class EvrivoBinder extends EvrivoStub {

    final RemoteEvriVoService service;

    EvrivoBinder(RemoteEvriVoService service) {
        this.service = service;
    }

    @Override
    public int findSoundIndex(Uri uri) {
        // The last path segment must be a decimal dictionary id, or parseInt throws
        // NumberFormatException. For example, a last segment of "3" selects dictionary 3 through
        // setLanguage on the shared dictionary. The sound name is taken from the URI fragment, and
        // -1 is returned when there is no fragment or no current sound.
        int dictId  = Integer.parseInt(uri.getLastPathSegment());
        Dictionary dict = service.secondaryEngine.getDictionary().setLanguage(dictId);
        String soundSLD = uri.getFragment();
        if (soundSLD != null) {
            if (dict.getCurrentSound() == null) {
                return -1;
            }
            // URLDecoder turns '+' into a space and %xx escapes into characters before the name is
            // looked up.
            soundSLD = URLDecoder.decode(soundSLD);
            return dict.getCurrentSound().getSoundIndex(null, soundSLD);
        } else {
            return -1;
        }
    }

    @Override
    public boolean isReady() {
        // Readiness depends on the dictionary only when registration is required: then it is ready
        // once no search is pending. Otherwise it is always ready.
        if (AppUtils.isRegistrationRequired(service.getApplicationContext())) {
            return !service.secondaryEngine.getDictionary().hasPendingSearch();
        }
        return true;
    }

    @Override
    public int getCurrentDictionaryId() {
        int langIndex = service.secondaryEngine.getDictionary().getCurrentIndex();
        return langIndex;
    }

    @Override
    public int getOtherDictionaryId() {
        int currentIndex = service.secondaryEngine.getDictionary().getCurrentIndex();
        // findOtherLanguage is asked relative to the current index, and its answer is compared
        // with that index.
        int nextAvailable = service.secondaryEngine.getDictionary().findOtherLanguage(currentIndex);
        // -1 when there is no other direction
        if (nextAvailable == currentIndex) {
            return -1;
        }
        return nextAvailable;
    }

    @Override
    public boolean saveSound(String soundFile, int soundId, int dictIndex) {
        SoundItem sound = service.secondaryEngine.getDictionary().setLanguage(dictIndex).getCurrentSound();
        if (sound != null && sound instanceof ExternalSound) {
            try {
                ((ExternalSound) sound).writeSound(soundId, new File(soundFile));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public int getSoundCount(int dictId) {
        // -1 means the selected dictionary has no external sound source, which keeps it apart from
        // a real count of zero.
        SoundItem sound = service.secondaryEngine.getDictionary().setLanguage(dictId).getCurrentSound();
        if (sound != null && sound instanceof ExternalSound) {
            return ((ExternalSound) sound).getSoundsNumber();
        }

        return -1;
    }

    @Override
    public String getArticle(Uri originalUri, boolean htmlFormat) {
        CharSequence pageBody;
        // Cache values are CharSequence arrays with the HTML body at index 0 and the plain-text
        // body at index 1.
        boolean isCached = RemoteEvriVoService.cache.containsKey(originalUri);
        if (isCached) {
            CharSequence[] bodies = (CharSequence[]) RemoteEvriVoService.cache.get(originalUri);
            if (htmlFormat) {
                pageBody = bodies[0];
            } else {
                pageBody = bodies[1];
            }
        } else {
            // On a cache miss cacheWord builds the page, and the body is read straight from the
            // builders: HTML from the primary engine's SldPageBuilder, plain text from the
            // secondary engine's TextPageBuilder.
            service.cacheWord(originalUri);
            if (htmlFormat) {
                pageBody = ((SldPageBuilder) service.primaryEngine.getPageBuilder()).getHtml();
            } else {
                pageBody = ((TextPageBuilder) service.secondaryEngine.getPageBuilder()).getText();
            }
        }
        return pageBody.toString();
    }

    @Override
    public void prepareArticle(Uri uri) {
        // Only a non-null, uncached URI starts caching. A cached or null URI just triggers a
        // NOTIFY_UI, so the callbacks are told to refresh in both cases.
        if (uri != null && !RemoteEvriVoService.cache.containsKey(uri)) {
            service.currentUri = uri;

            Message msg = service.cacheHandler.obtainMessage(CacheHandler.BEGIN);
            service.cacheHandler.sendMessage(msg);
        } else {
            service.cacheHandler.sendMessage(service.cacheHandler.obtainMessage(CacheHandler.NOTIFY_UI));
        }
    }

    /**
     * Articles are cached while the cache thread runs; once the service has quit it, none are.
     */
    @Override
    public boolean isCacheEnabled() {
        // The answer comes from whether the cache looper's thread is alive, so it turns false once
        // that thread has ended.
        return service.cacheHandler.getLooper().getThread().isAlive();
    }
}
