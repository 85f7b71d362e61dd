package com.remote.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A client's callback: the remote service tells it when a prepared article is ready.
 */
public interface RemoteCallback extends IInterface {

    void onChanged(String value, boolean flag) throws RemoteException;

    /**
     * The client side of the callback: a Binder that runs the service's calls on the
     * implementation; asInterface gives the service the callback, or a proxy for it when it lives
     * in another process.
     */
    abstract class Stub extends Binder implements RemoteCallback {

        static final String DESCRIPTOR = "com.remote.ipc.RemoteCallback";

        private static final int ON_CHANGED = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteCallback ? (RemoteCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != ON_CHANGED) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onChanged(data.readString(), data.readInt() != 0);
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements RemoteCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onChanged(String value, boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(value);
                data.writeInt(flag ? 1 : 0);
                EvrivoStub.call(remote, ON_CHANGED, data).recycle();
            }
        }
    }
}
