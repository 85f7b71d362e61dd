package com.remote.ipc;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the dictionary's remote service (action &lt;package&gt;.IEvrivoService) offers other apps.
 * A request URI names a list by its last path segment, an entry by the query parameter "id" (with
 * "state") or a word by its URL-encoded fragment.
 */
public interface IEvrivoService extends IInterface {

    /**
     * @return the id of the sound named by the URI's fragment in its list's sound part, or -1
     */
    int findSoundIndex(Uri uri) throws RemoteException;

    boolean isReady() throws RemoteException;

    int getCurrentDictionaryId() throws RemoteException;

    /**
     * @return the list of the other direction, or -1 when there is none
     */
    int getOtherDictionaryId() throws RemoteException;

    /**
     * Writes a sound of the list's sound part into the file as WAV.
     */
    boolean saveSound(String soundFile, int soundId, int dictIndex) throws RemoteException;

    int getSoundCount(int dictId) throws RemoteException;

    /**
     * @return the article of the entry the URI names, as HTML or as plain text
     */
    String getArticle(Uri uri, boolean htmlFormat) throws RemoteException;

    /**
     * Makes the article ready; the registered callbacks are told when it is.
     */
    void prepareArticle(Uri uri) throws RemoteException;

    boolean isCacheEnabled() throws RemoteException;
}
