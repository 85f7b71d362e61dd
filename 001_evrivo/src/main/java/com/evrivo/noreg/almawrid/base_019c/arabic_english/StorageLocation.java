package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Environment;
import android.widget.RadioButton;

import com.evrivo.core.StoragePaths;

import java.io.File;

/**
 * Where the base files can be stored, with the storage id EngineLoader.getBasePath takes.
 */
public enum StorageLocation {
    EXTERNAL(1),
    INTERNAL(2),
    INTERNAL_SD(3);

    private final int storageId;

    StorageLocation(int storageId) {
        this.storageId = storageId;
    }

    public final int getStorageId() {
        return storageId;
    }

    /**
     * @return the last folder of the location's root, as "sdcard1", which tells two cards apart;
     *         empty while the location is not available
     */
    public final String getName() {
        return isAvailable() ? new File(getPath()).getName() : "";
    }

    /**
     * @return the radio button that stands for this location on the download screen
     */
    final RadioButton radioFor(DownloadSelectedActivity activity) {
        switch (this) {
            case EXTERNAL:
                return (RadioButton) activity.findViewById(R.id.radio_btn_external);
            case INTERNAL_SD:
                return (RadioButton) activity.findViewById(R.id.radio_btn_internal_sd);
            default:
                return (RadioButton) activity.findViewById(R.id.radio_btn_internal);
        }
    }

    /**
     * @return the bytes free for the app at the location, 0 while it is not available
     */
    public final long getFreeSpace() {
        return isAvailable() ? new File(getPath()).getUsableSpace() : 0;
    }

    /**
     * @return the size of the location in bytes, 0 while it is not available
     */
    public final long getTotalSpace() {
        return isAvailable() ? new File(getPath()).getTotalSpace() : 0;
    }

    /**
     * @return whether the location exists and can be written; the app's own files always can
     */
    public final boolean isAvailable() {
        switch (this) {
            case EXTERNAL:
                return !StoragePaths.externalPaths.isEmpty()
                        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            case INTERNAL_SD:
                return !StoragePaths.internalPaths.isEmpty();
            default:
                return true;
        }
    }

    /**
     * @return the location's root
     */
    public final String getPath() {
        switch (this) {
            case EXTERNAL:
                return StoragePaths.externalPaths.get(0);
            case INTERNAL_SD:
                return StoragePaths.internalPaths.get(0);
            default:
                return LaunchApplication.getInstance().getFilesDir().getPath();
        }
    }
}
