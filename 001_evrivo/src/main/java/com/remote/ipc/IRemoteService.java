package com.remote.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Registration of the callbacks of the dictionary's remote service (action
 * &lt;package&gt;.IRemoteService).
 */
public interface IRemoteService extends IInterface {

    void registerCallback(RemoteCallback callback) throws RemoteException;

    void unregisterCallback(RemoteCallback callback) throws RemoteException;
}
