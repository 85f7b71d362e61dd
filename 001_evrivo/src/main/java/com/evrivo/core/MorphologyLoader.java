/*
 * Locates the morphology assets for the configured morph ids and hands their names and package
 * offsets to a pair of DictionaryBinding objects, whose engines release later frees. All the work
 * happens in the constructor: it resolves each id to an offset, then initialises the main binding
 * together with a partner binding.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class MorphologyLoader {

    static final char[] separators = new char[]{' ', '-', '.', '\\', '|', '/', '[', ']', ';', ':', ','};

    private DictionaryBinding binding = new DictionaryBinding(this);
    private String morphId1;
    private String morphId2;

    /**
     * Finds the first asset under morpho whose name starts with morphoId and returns its start
     * offset within the package file. An empty id returns -1 at once, and any failure while
     * listing or opening also ends in -1.
     */
    private static long findMorphoOffset(Context context, String morphoId) {
        if (!TextUtils.isEmpty(morphoId)) {
            try {
                AssetManager assetManager = context.getAssets();
                String path = null;
                String[] morphoFiles = context.getAssets().list("morpho");
                int i = 0;
                int length = morphoFiles.length;
                while (i < length) {
                    String s = morphoFiles[i];
                    if (s.startsWith(morphoId)) {
                        path = "morpho/" + s;
                        break;
                    }
                    i++;
                }
                AssetFileDescriptor assetFd = assetManager.openFd(path);
                assetFd.close();
                return assetFd.getStartOffset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public MorphologyLoader(Context context) {
        morphId1 = context.getString(R.string.shdd_morph_id1);
        morphId2 = context.getString(R.string.shdd_morph_id2);
        // When only the second id is set, it is copied into the first, so the first slot is filled
        // whenever either id is.
        if (TextUtils.isEmpty(morphId1) && !TextUtils.isEmpty(morphId2)) {
            morphId1 = morphId2;
        }
        // An id with no matching asset is passed on with offset -1.
        long offset1 = findMorphoOffset(context, morphId1);
        long offset2 = findMorphoOffset(context, morphId2);
        String dataDir = AppUtils.getDataDir(context);
        DictionaryBinding partner = new DictionaryBinding(this);
        DictionaryBinding.initialize(binding, dataDir, morphId1, offset1, morphId2, offset2, partner);
    }

    /**
     * Runs only when the morphology-available setting is on, which loadMorphology sets; it releases both
     * engines, and release errors are only logged.
     */
    public final void release() {
        if (AppSettings.getMorphoAvailable()) {
            if (binding.engine != null) {
                try {
                    binding.engine.release();
                } catch (sldExceptionResource e) {
                    e.printStackTrace();
                }
            }
            if (binding.partner != null && binding.partner.engine != null) {
                try {
                    binding.partner.engine.release();
                } catch (sldExceptionResource e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public final DictionaryBinding getBinding() {
        return binding;
    }
}
