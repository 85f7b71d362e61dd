/*
 * Runs the service's caching and notification work one message at a time on the looper it is built
 * with. BEGIN caches the article for the service's currentUri, the URI that prepareArticle last
 * stored, and then queues NOTIFY_UI, so listeners hear about it only after cacheWord has returned.
 * NOTIFY_UI calls onChanged on each callback in the service's callback list. PLAY_SOUND reads
 * soundId and fileStr from the message data and writes that sound to the file.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.remote.ipc.RemoteCallback;
import com.evrivo.sound.ExternalSound;
import com.evrivo.sound.SoundItem;

import java.io.File;

final class CacheHandler extends Handler {

    static final int BEGIN = 1;
    static final int NOTIFY_UI = 2;
    static final int PLAY_SOUND = 3;

    final RemoteEvriVoService service;

    public CacheHandler(RemoteEvriVoService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PLAY_SOUND:
                final int dictId = msg.getData().getInt("dictId");
                final int soundId = msg.getData().getInt("soundId");
                String fileStr = msg.getData().getString("fileStr");

                // A missing current sound, or one that is not an ExternalSound, makes PLAY_SOUND
                // do nothing; a failed write is printed and dropped.
                SoundItem sound = service.secondaryEngine.getDictionary().getCurrentSound();
                if (sound != null && sound instanceof ExternalSound) {
                    try {
                        ((ExternalSound) sound).writeSound(soundId, new File(fileStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case BEGIN:
                service.cacheWord(service.currentUri);
                sendMessage(obtainMessage(NOTIFY_UI));
                break;
            case NOTIFY_UI:
                // beginBroadcast is paired with finishBroadcast after the loop. A RemoteException
                // from one callback is swallowed so that the remaining callbacks are still called.
                final int count = service.callbacks.beginBroadcast();
                for (int i = 0; i < count; i++) {
                    try {
                        RemoteCallback callback = (RemoteCallback) service.callbacks.getBroadcastItem(i);
                        callback.onChanged("dd", false);
                    } catch (RemoteException ignored) {
                    }
                }
                service.callbacks.finishBroadcast();
                break;
        }
    }
}
