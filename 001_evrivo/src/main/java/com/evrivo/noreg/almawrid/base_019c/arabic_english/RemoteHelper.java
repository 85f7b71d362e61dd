/*
 * Stores each page builder it is told about in the service's lookupStore field, replacing any
 * builder stored earlier.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.translation.PageListener;
import com.evrivo.translation.demo.BasePageBuilder;

final class RemoteHelper implements PageListener {

    final RemoteEvriVoService service;

    RemoteHelper(RemoteEvriVoService service) {
        this.service = service;
    }

    @Override
    public void onBuilderReady(BasePageBuilder pageBuilder) {
        service.lookupStore = pageBuilder;
    }
}
