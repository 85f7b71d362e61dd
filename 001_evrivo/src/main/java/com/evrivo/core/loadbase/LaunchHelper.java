package com.evrivo.core.loadbase;

import android.app.Activity;
import android.content.Intent;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.LoadBase;

import java.util.List;

/**
 * Decides where MainController.launchDictionary goes when the engine could not open the base.
 */
public final class LaunchHelper {

    /**
     * True when every word part is on the base storage.
     */
    public static boolean isInstalled() {
        LaunchApplication context = LaunchApplication.getInstance();
        for (PartInfo part : (List<PartInfo>) DownloadPartList.getInstance(context).getPartsOfType(PartType.WORDS)) {
            if (!part.isInstalled(context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With the parts in place the base could still not be read, as when the card is not mounted:
     * the offline screen shows what the card needs and opens the base from it.
     */
    public static Intent getLaunchIntent(Activity activity) {
        return new Intent(activity, LoadBase.class);
    }
}
