/*
 * Carries the callback registration of IRemoteService over Binder. Both calls send one strong
 * binder of a RemoteCallback. onTransact turns that binder back into a callback through
 * RemoteCallback.Stub.asInterface, so the service gets either the client's own object or a proxy
 * that calls back into the client's process.
 */
package com.remote.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service side of IRemoteService: a Binder that runs the calls of clients, also those of other
 * processes, on the implementation; asInterface gives a client the service, or a proxy for it
 * when it lives in another process.
 */
public abstract class RemoteStub extends Binder implements IRemoteService {

    static final String DESCRIPTOR = "com.remote.ipc.IRemoteService";

    /**
     * onTransact accepts only these two codes; both carry the same argument, so one branch reads
     * it and the code picks the method.
     */
    private static final int REGISTER = FIRST_CALL_TRANSACTION;
    private static final int UNREGISTER = FIRST_CALL_TRANSACTION + 1;

    public RemoteStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IRemoteService ? (IRemoteService) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != REGISTER && code != UNREGISTER) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // A null binder gives a null callback, because asInterface returns null for it; the proxy
        // writes null when it is given no callback.
        RemoteCallback callback = RemoteCallback.Stub.asInterface(data.readStrongBinder());
        if (code == REGISTER) {
            registerCallback(callback);
        } else {
            unregisterCallback(callback);
        }
        reply.writeNoException();
        return true;
    }

    private static final class Proxy implements IRemoteService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void registerCallback(RemoteCallback callback) throws RemoteException {
            send(REGISTER, callback);
        }

        @Override
        public void unregisterCallback(RemoteCallback callback) throws RemoteException {
            send(UNREGISTER, callback);
        }

        private void send(int code, RemoteCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            // The callback goes as a binder rather than as data, which is what lets the service
            // call onChanged back across processes.
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            // call recycles data; the reply only carries a possible exception and is recycled at
            // once.
            EvrivoStub.call(remote, code, data).recycle();
        }
    }
}
