package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrivo.translation.TranslationEngine;

/**
 * Storage came or went, and the base may lie on it: RemoteEvriVoService drops its cached articles
 * and opens its engines again. When the base cannot be opened now, the engines opened before stay.
 */
final class MediaReceiver extends BroadcastReceiver {

    final RemoteEvriVoService service;

    MediaReceiver(RemoteEvriVoService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (service) {
            RemoteEvriVoService.cache.clear();
            TranslationEngine primary = service.primaryEngine;
            TranslationEngine secondary = service.secondaryEngine;
            try {
                service.initEngines();
                primary.release();
                secondary.release();
            } catch (IllegalStateException e) {
                service.primaryEngine = primary;
                service.secondaryEngine = secondary;
            }
        }
    }
}
