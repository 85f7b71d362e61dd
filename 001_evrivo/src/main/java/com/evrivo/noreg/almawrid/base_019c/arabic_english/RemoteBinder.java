/*
 * Lets remote clients add themselves to, or remove themselves from, the service's callback list,
 * which NOTIFY_UI walks. A null callback is ignored by both calls.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.remote.ipc.RemoteCallback;
import com.remote.ipc.RemoteStub;

final class RemoteBinder extends RemoteStub {

    final RemoteEvriVoService service;

    RemoteBinder(RemoteEvriVoService service) {
        this.service = service;
    }

    @Override
    public void registerCallback(RemoteCallback obj) {
        if (obj != null) {
            service.callbacks.register(obj);
        }
    }

    @Override
    public void unregisterCallback(RemoteCallback obj) {
        if (obj != null) {
            service.callbacks.unregister(obj);
        }
    }
}
