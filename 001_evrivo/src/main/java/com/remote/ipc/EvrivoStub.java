/*
 * Carries the calls of IEvrivoService between processes over Binder. A client gets the service
 * from asInterface: the object itself when it lives in the same process, otherwise a Proxy. The
 * Proxy writes each call's arguments into a parcel headed by DESCRIPTOR and sends it through call.
 * On the service side, onTransact checks that header, reads the arguments in the order the proxy
 * wrote them, runs the abstract method and writes its result. Both sides must therefore keep one
 * argument order and one code per method.
 */
package com.remote.ipc;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service side of IEvrivoService: a Binder that runs the calls of clients, also those of other
 * processes, on the implementation; asInterface gives a client the service, or a proxy for it
 * when it lives in another process.
 */
public abstract class EvrivoStub extends Binder implements IEvrivoService {

    /**
     * The proxy writes this name as the interface token, onTransact enforces it, and the
     * constructor registers it so that queryLocalInterface can find the local object.
     */
    static final String DESCRIPTOR = "com.remote.ipc.IEvrivoService";

    /**
     * The codes run consecutively from FIRST_CALL_TRANSACTION, and the range check in onTransact
     * relies on that: a new method needs the next number, and the check's upper bound must move to
     * it.
     */
    private static final int FIND_SOUND_INDEX = FIRST_CALL_TRANSACTION;
    private static final int IS_READY = FIRST_CALL_TRANSACTION + 1;
    private static final int GET_CURRENT_DICTIONARY_ID = FIRST_CALL_TRANSACTION + 2;
    private static final int GET_OTHER_DICTIONARY_ID = FIRST_CALL_TRANSACTION + 3;
    private static final int SAVE_SOUND = FIRST_CALL_TRANSACTION + 4;
    private static final int GET_SOUND_COUNT = FIRST_CALL_TRANSACTION + 5;
    private static final int GET_ARTICLE = FIRST_CALL_TRANSACTION + 6;
    private static final int PREPARE_ARTICLE = FIRST_CALL_TRANSACTION + 7;
    private static final int IS_CACHE_ENABLED = FIRST_CALL_TRANSACTION + 8;

    public EvrivoStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IEvrivoService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns the object attached under DESCRIPTOR only in the process
        // that created it; in any other process it returns null, and a Proxy is built around the
        // binder.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IEvrivoService ? (IEvrivoService) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside the range, such as the system's interface query, go to Binder's own
        // handling.
        if (code < FIND_SOUND_INDEX || code > IS_CACHE_ENABLED) {
            return super.onTransact(code, data, reply, flags);
        }
        // Reads the token the proxy wrote and throws SecurityException when it names another
        // interface.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case FIND_SOUND_INDEX: {
                int result = findSoundIndex(readUri(data));
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }
            case IS_READY: {
                boolean result = isReady();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }
            case GET_CURRENT_DICTIONARY_ID: {
                int result = getCurrentDictionaryId();
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }
            case GET_OTHER_DICTIONARY_ID: {
                int result = getOtherDictionaryId();
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }
            case SAVE_SOUND: {
                // Java evaluates arguments left to right, so the reads take file, sound id and
                // list index in the order Proxy.saveSound writes them.
                boolean result = saveSound(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }
            case GET_SOUND_COUNT: {
                int result = getSoundCount(data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }
            case GET_ARTICLE: {
                // The URI comes first, then the format flag as an int, matching Proxy.getArticle.
                String result = getArticle(readUri(data), data.readInt() != 0);
                reply.writeNoException();
                reply.writeString(result);
                break;
            }
            case PREPARE_ARTICLE:
                prepareArticle(readUri(data));
                reply.writeNoException();
                break;
            // IS_CACHE_ENABLED is the only code the range check leaves for default.
            default: {
                boolean result = isCacheEnabled();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }
        }
        return true;
    }

    /**
     * A URI travels as an int marker followed by the URI only when the marker is non-zero, so a
     * null URI survives the trip; writeUri writes the other half.
     */
    static Uri readUri(Parcel data) {
        return data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
    }

    /**
     * Sends a call to a binder of another process. The reply it returns holds the result, which
     * the caller reads and then recycles the reply.
     */
    static Parcel call(IBinder remote, int code, Parcel data) throws RemoteException {
        // The reply goes back to the caller, who reads it and must recycle it. On a
        // RemoteException it is recycled before the rethrow, and data is recycled in every case,
        // so the caller must not touch data afterwards.
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote in place of writeNoException, before any
            // result is read.
            reply.readException();
        } catch (RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    static void writeUri(Parcel data, Uri uri) {
        if (uri == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            uri.writeToParcel(data, 0);
        }
    }

    private static final class Proxy implements IEvrivoService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * @return a parcel for the call's arguments, headed by the interface's name
         */
        private static Parcel request() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        /**
         * Serves every call whose reply is a single int; boolean results arrive as 1 or 0 and are
         * compared with 0 by the callers.
         */
        private int callInt(int code, Parcel data) throws RemoteException {
            Parcel reply = call(remote, code, data);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }

        @Override
        public int findSoundIndex(Uri uri) throws RemoteException {
            Parcel data = request();
            writeUri(data, uri);
            return callInt(FIND_SOUND_INDEX, data);
        }

        @Override
        public boolean isReady() throws RemoteException {
            return callInt(IS_READY, request()) != 0;
        }

        @Override
        public int getCurrentDictionaryId() throws RemoteException {
            return callInt(GET_CURRENT_DICTIONARY_ID, request());
        }

        @Override
        public int getOtherDictionaryId() throws RemoteException {
            return callInt(GET_OTHER_DICTIONARY_ID, request());
        }

        @Override
        public boolean saveSound(String soundFile, int soundId, int dictIndex) throws RemoteException {
            Parcel data = request();
            data.writeString(soundFile);
            data.writeInt(soundId);
            data.writeInt(dictIndex);
            return callInt(SAVE_SOUND, data) != 0;
        }

        @Override
        public int getSoundCount(int dictId) throws RemoteException {
            Parcel data = request();
            data.writeInt(dictId);
            return callInt(GET_SOUND_COUNT, data);
        }

        @Override
        public String getArticle(Uri uri, boolean htmlFormat) throws RemoteException {
            Parcel data = request();
            writeUri(data, uri);
            data.writeInt(htmlFormat ? 1 : 0);
            Parcel reply = call(remote, GET_ARTICLE, data);
            String result = reply.readString();
            reply.recycle();
            return result;
        }

        @Override
        public void prepareArticle(Uri uri) throws RemoteException {
            Parcel data = request();
            writeUri(data, uri);
            // This reply carries no result, only a possible exception, so it is just recycled.
            call(remote, PREPARE_ARTICLE, data).recycle();
        }

        @Override
        public boolean isCacheEnabled() throws RemoteException {
            return callInt(IS_CACHE_ENABLED, request()) != 0;
        }
    }
}
