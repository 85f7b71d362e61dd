package com.evrivo.core;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots a base can go to: removable cards (external) and storage built into the device
 * that shows as a card (internal SD).
 */
public final class StoragePaths {

    public static final List<String> externalPaths = new ArrayList<String>();
    public static final List<String> internalPaths = new ArrayList<String>();
    public static int storageCount;

    /**
     * Finds the roots: the primary storage, which is external when removable and internal SD
     * otherwise, and the secondary cards the platform names in SECONDARY_STORAGE.
     */
    public static synchronized void init() {
        externalPaths.clear();
        internalPaths.clear();
        String primary = Environment.getExternalStorageDirectory().getPath();
        if (Environment.isExternalStorageRemovable())
            externalPaths.add(primary);
        else
            internalPaths.add(primary);
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null)
            for (String path : secondary.split(File.pathSeparator))
                if (path.length() > 0 && !path.equals(primary) && new File(path).isDirectory())
                    externalPaths.add(path);
        storageCount = externalPaths.size() + internalPaths.size();
    }
}
