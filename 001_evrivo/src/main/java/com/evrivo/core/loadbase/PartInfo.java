package com.evrivo.core.loadbase;

import android.content.Context;

import com.evrivo.core.AppSettings;

import java.io.File;

/**
 * One downloadable part as DownloadPartList reads it from the string resources. A download writes
 * the part into a file with LOAD_ENDING after the part's file name; install gives the complete file
 * its own name, so only whole parts are ever opened.
 */
public final class PartInfo {

    /**
     * Ending of the file a download writes until the part is complete.
     */
    public static final String LOAD_ENDING = ".part";

    public String id;
    /**
     * The part's file name, shown in the lists of missing parts.
     */
    public String title;
    public String url;
    public long size;
    public String version;
    public PartFormat format;
    public PartType type;
    /**
     * Language code of a sound part; null for word parts.
     */
    public String language;

    /**
     * A part with an empty id is not configured for this product.
     */
    public boolean isExcluded() {
        return id.length() == 0;
    }

    /**
     * Sound parts share the storage chosen for the sounds; word parts use the base storage, which
     * DownloadPartList.getPartPath reads itself.
     */
    public int getStorage(Context context) {
        return AppSettings.getStorageSound();
    }

    /**
     * Path of the complete part on the storage (1 external, 2 internal, 3 internal SD).
     */
    public String getFilePath(Context context, int storage) {
        return DownloadPartList.buildPath(context, id, format, storage);
    }

    /**
     * True when the part's file is in place on the storage the part uses. A part that is not
     * configured counts as installed, as EngineLoader.filesExist counts empty names as present.
     */
    public boolean isInstalled(Context context) {
        return isExcluded() || new File(DownloadPartList.getPartPath(context, this, format)).exists();
    }

    /**
     * A loaded file that holds all bytes of the part is given the part's own name; an incomplete
     * one stays for the download to go on with.
     */
    public void install(Context context) {
        String path = DownloadPartList.getPartPath(context, this, format);
        File load = new File(path + LOAD_ENDING);
        if (load.exists() && load.length() == size) {
            load.renameTo(new File(path));
        }
    }
}
