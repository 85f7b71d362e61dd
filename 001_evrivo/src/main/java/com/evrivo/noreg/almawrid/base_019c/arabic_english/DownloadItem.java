package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;

import com.evrivo.core.AppSettings;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.core.loadbase.PartType;
import com.evrivo.settings.AppPrefs;

/**
 * A part offered on the download screen, with the bytes of it already present on each storage and
 * whether the user chose it.
 */
final class DownloadItem {
    final PartInfo part;
    final PartType type;
    final String id;
    final long size;
    final String languageId;
    /**
     * Bytes present on internal storage (2), the external card (1) and the internal SD (3).
     */
    long internalSize;
    long externalSize;
    long sdSize;
    boolean selected;

    DownloadItem(DownloadSelectedActivity activity, PartInfo part) {
        this.part = part;
        type = part.type;
        id = part.id;
        size = part.size;
        languageId = part.language;
    }

    /**
     * The file a download of this part writes on the storage.
     */
    final String pathFor(Context context, int storage) {
        return part.getFilePath(context, storage) + PartInfo.LOAD_ENDING;
    }

    /**
     * The complete part's file on the storage.
     */
    final String fallbackPathFor(Context context, int storage) {
        return part.getFilePath(context, storage);
    }

    final boolean isInstalled(Context context) {
        return part.isInstalled(context);
    }

    /**
     * A sound part takes the storage for the sounds; a word part goes where startDownload has put
     * the base. The settings are saved at once, so the storages are known after a restart.
     */
    final void assignStorage(Context context, int storage) {
        if (type == PartType.SOUND) {
            AppSettings.setStorageSound(storage);
        }
        AppSettings.saveSettings(AppPrefs.getPreferences(context));
    }
}
