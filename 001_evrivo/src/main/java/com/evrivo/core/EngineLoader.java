/*
 * Loads the native libraries and opens the dictionary engine, then wraps it in a DictionaryCatalog
 * that getCatalog hands out. The constructor reads the part ids from resources and loads the
 * libraries, falling back to copies extracted from assets. openEngine and openEngineWithMorph both
 * run prepare, which installs downloaded parts and records in AppSettings which bases are present.
 * They then check storage, initialise one or two JNI engines and replace the previous catalog.
 */
package com.evrivo.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.morphology.jni.Native;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.StorageLocation;
import com.evrivo.wrappers.engine.EngineApi;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class EngineLoader {

    private String[] dictionaryIds = new String[2];
    private DownloadPartList loader;
    private String[] soundIds = new String[2];
    private String[] morphIds = new String[2];
    public Context context;
    private String dictionaryId;
    private DictionaryCatalog catalog;
    /**
     * Set only while openEngineWithMorph runs; volatile so isLoading on another thread sees it.
     */
    private volatile boolean loading;

    static {
        // Fills the external and internal path lists of StoragePaths before any getStoragePath
        // call reads them.
        StoragePaths.init();
    }

    public EngineLoader(Context context) {
        this.context = context;
        loader = DownloadPartList.getInstance(context);
        dictionaryIds[0] = context.getString(R.string.shdd_id_dictionary_part1);
        dictionaryIds[1] = context.getString(R.string.shdd_id_dictionary_part2);
        soundIds[0] = context.getString(R.string.shdd_id_sound_part1);
        soundIds[1] = context.getString(R.string.shdd_id_sound_part2);
        morphIds[0] = context.getString(R.string.shdd_morph_id1);
        morphIds[1] = context.getString(R.string.shdd_morph_id2);
        dictionaryId = context.getString(R.string.shdd_id_dictionary_part1);
        // A Throwable while loading from the app's library directory switches to copies extracted
        // from the fallback_lib assets. If extraction fails the constructor throws
        // ExceptionInInitializerError, and an error from the second load propagates.
        try {
            loadNativeLibs(new File("/data/data/" + context.getPackageName() + "/lib"));
        } catch (Throwable e) {
            File target = context.getDir("fallback_lib", Context.MODE_PRIVATE);
            try {
                extractFallbackLibs(target);
            } catch (IOException e2) {
                throw new ExceptionInInitializerError(e2);
            }
            loadNativeLibs(target);
        }
    }

    /**
     * Returns the data directory for a source code. Code 2 gives the app's files directory. Codes
     * 1 and 3 start from getStoragePath and switch to the external or internal SD location when it
     * is available; they then add a trailing slash if needed and append the app's folder name, so
     * a root P gives P/ plus that name. Any other code, or a null files directory, gives an empty
     * string.
     */
    public static String getBasePath(Context context, int dataSource) {
        String path = "";
        switch (dataSource) {
            case 2:
                File file = context.getFilesDir();
                if (file != null) {
                    path = file.getAbsolutePath();
                    break;
                }
                break;
            case 1:
            case 3:
                path = getStoragePath();
                StorageLocation location;
                switch (dataSource) {
                    case 1:
                        location = StorageLocation.EXTERNAL;
                        break;
                    case 3:
                        location = StorageLocation.INTERNAL_SD;
                        break;
                    default:
                        location = null;
                        break;
                }
                if (location.isAvailable()) {
                    path = location.getPath();
                }
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                path = path + AppUtils.getFolderName(context);
                break;
        }
        return path;
    }

    /**
     * Errors loading the first two libraries propagate to the constructor, which then retries from
     * the fallback directory. The morphology and sound libraries only record in AppSettings
     * whether they loaded, and an engine library failure is only logged.
     */
    private static void loadNativeLibs(File directory) {
        System.load(directory.getAbsolutePath() + "/libPenReader_core.so");
        System.load(directory.getAbsolutePath() + "/libsvgandroid.so");
        try {
            Native.load(directory.getAbsolutePath() + "/libslovoed-morpho-jni.so");
            AppSettings.setMorphoLibLoaded(true);
        } catch (UnsatisfiedLinkError e) {
            AppSettings.setMorphoLibLoaded(false);
        }
        try {
            com.evrivo.sound.jni.Native.load(directory.getAbsolutePath() + "/libslovoed-sound-jni.so");
            AppSettings.setSoundLibLoaded(true);
        } catch (UnsatisfiedLinkError e2) {
            AppSettings.setSoundLibLoaded(false);
        }
        try {
            com.evrivo.jni.engine.Native.load(directory.getAbsolutePath() + "/libnative_engine.so");
        } catch (UnsatisfiedLinkError e3) {
            Log.e("Load engine:", "failed");
        }
        // This library is loaded only on the device type that DeviceType.isCurrent checks for, and
        // its load errors also propagate.
        if (DeviceType.isCurrent(DeviceType.SAMSUNG)) {
            System.load(directory.getAbsolutePath() + "/libnativeinterface.so");
        }
    }

    /**
     * Fails without touching the engine when prepareFlags finds no dictionary base. A packaged app
     * passes its data directory and the file offset from AppUtils; otherwise the base comes from
     * the storage setting with offset 0. The files directory is always the third argument.
     */
    private boolean initEngine(EngineApi engineApi, String dictId) {
        if (!prepareFlags()) {
            return false;
        }
        if (AppUtils.isPackaged(context)) {
            engineApi.init(AppUtils.getDataDir(context), dictId, getBasePath(context, 2), AppUtils.getFileOffset(context));
        } else {
            engineApi.init(getBasePath(context, AppSettings.getStorageBase()), dictId, getBasePath(context, 2), 0L);
        }
        return true;
    }

    /**
     * Requires every non-empty name to exist under basePath with .sdc when isWldic is set, else
     * .prc, and stops at the first missing file. Empty names are skipped, so a list holding only
     * empty names counts as present.
     */
    public static boolean filesExist(String[] fileList, String basePath, boolean isWldic) {
        for (String name : fileList) {
            if (name.compareTo("") != 0) {
                StringBuilder path = new StringBuilder(basePath);
                path.append("/").append(name).append(isWldic ? ".sdc" : ".prc");
                if (!new File(path.toString()).exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies each asset under fallback_lib into destinationDir only when the directory is empty or
     * cannot be listed, so files copied once are never refreshed. Errors on close are ignored.
     */
    private void extractFallbackLibs(File destinationDir) throws IOException {
        if (destinationDir.list() == null || destinationDir.list().length <= 0) {
            for (String assetName : context.getAssets().list("fallback_lib")) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = context.getAssets().open("fallback_lib" + "/" + assetName);
                    out = new FileOutputStream(new File(destinationDir, assetName));
                    byte[] buffer = new byte[8096];
                    while (true) {
                        int read = in.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                } finally {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                    try {
                        out.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    /**
     * Prefers the first external path, then the first internal one, then the platform's external
     * storage directory.
     */
    public static String getStoragePath() {
        if (!StoragePaths.externalPaths.isEmpty()) {
            return StoragePaths.externalPaths.get(0);
        }
        if (!StoragePaths.internalPaths.isEmpty()) {
            return StoragePaths.internalPaths.get(0);
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Only storage base 1 can be unavailable; mounted media counts as available even when it is
     * read-only.
     */
    private static boolean isStorageUnavailable() {
        if (AppSettings.getStorageBase() == 1) {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A packaged app counts as having its word base without a file check; otherwise both
     * dictionary part files must exist under the configured storage base. The result is stored in
     * AppSettings and then read back.
     */
    private boolean prepareFlags() {
        if (AppUtils.isPackaged(context)) {
            AppSettings.setWordBase(true);
        } else {
            AppSettings.setWordBase(filesExist(dictionaryIds, getBasePath(context, AppSettings.getStorageBase()), true));
        }
        return AppSettings.getWordBase();
    }

    /**
     * Morphology is available only when a morphology base is configured and an asset under morpho
     * starts with one of the non-empty morph ids; the outcome is stored in AppSettings.
     */
    private boolean loadMorphology() {
        if (!AppSettings.getMorphBase()) {
            return false;
        }
        AppSettings.setMorphoAvailable(hasMorphoAssets());
        return AppSettings.getMorphoAvailable();
    }

    private boolean hasMorphoAssets() {
        try {
            String[] list = context.getAssets().list("morpho");
            for (String morpho1 : list) {
                for (String morpho2 : morphIds) {
                    if (morpho2.length() > 0 && morpho1.startsWith(morpho2)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A sound or morphology base counts as configured when either of its two ids is non-empty.
     * Every downloaded part is installed before the flags are computed, so the checks see the
     * installed files. Sound files are checked only when a sound base is configured.
     */
    public final void prepare() {
        if (soundIds[0].compareTo("") == 0 && soundIds[1].compareTo("") == 0) {
            AppSettings.setSoundBase(false);
        } else {
            AppSettings.setSoundBase(true);
        }
        if (morphIds[0].compareTo("") == 0 && morphIds[1].compareTo("") == 0) {
            AppSettings.setMorphBase(false);
        } else {
            AppSettings.setMorphBase(true);
        }
        for (PartInfo part : (List<PartInfo>) DownloadPartList.getInstance(context).getParts()) {
            part.install(context);
        }
        prepareFlags();
        loadMorphology();
        if (AppSettings.getSoundBase()) {
            AppSettings.setSoundFilesPresent(filesExist(soundIds, getBasePath(context, AppSettings.getStorageSound()), false));
        }
    }

    /**
     * prepare must come first because it sets the flags that the storage check and initEngine
     * read. Exceptions and link errors during init give ERROR_JNI. The previous catalog is closed
     * only after a successful init, so a failed open leaves it in place. The new catalog has no
     * backup engine and no morphology.
     */
    public final EngineLoadResult openEngine() {
        prepare();
        EngineApi mainEngine = new JNIEngine();
        if (isStorageUnavailable()) {
            return EngineLoadResult.ERROR_COMMON;
        }
        try {
            if (!initEngine(mainEngine, dictionaryId)) {
                return EngineLoadResult.ERROR_COMMON;
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return EngineLoadResult.ERROR_JNI;
        }
        if (catalog != null) {
            catalog.close();
        }
        catalog = new DictionaryCatalog(mainEngine, null, null, context);
        return EngineLoadResult.ERROR_NO;
    }

    /**
     * @return whether an engine is being opened
     */
    public final boolean isLoading() {
        return loading;
    }

    /**
     * The flag is reset in finally, so it also clears when opening throws.
     */
    public final EngineLoadResult openEngineWithMorph() {
        loading = true;
        try {
            return openEnginesWithMorph();
        } finally {
            loading = false;
        }
    }

    /**
     * Also initialises a backup engine with the same dictionary id, ignoring its result. A
     * MorphologyLoader is created only when loadMorphology succeeds, and both go into the new
     * catalog.
     */
    private EngineLoadResult openEnginesWithMorph() {
        prepare();
        EngineApi mainEngine = new JNIEngine();
        EngineApi backupEngine = new JNIEngine();
        if (isStorageUnavailable()) {
            return EngineLoadResult.ERROR_COMMON;
        }
        MorphologyLoader morphologyLoader = null;
        try {
            if (!initEngine(mainEngine, dictionaryId)) {
                return EngineLoadResult.ERROR_COMMON;
            }
            initEngine(backupEngine, dictionaryId);
            if (loadMorphology()) {
                morphologyLoader = new MorphologyLoader(context);
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return EngineLoadResult.ERROR_JNI;
        }
        if (catalog != null) {
            catalog.close();
        }
        catalog = new DictionaryCatalog(mainEngine, backupEngine, morphologyLoader, context);
        return EngineLoadResult.ERROR_NO;
    }

    public final DictionaryCatalog getCatalog() {
        return catalog;
    }
}
