/*
 * Starts an external app, identified by a fixed package id, for a quick-action request. If that
 * app is missing, it shows a confirm dialog with a hint instead. Both launch and isAvailable ask
 * the package manager on each call whether the app is installed, and isAvailable also copies its
 * answer into the static enabled flag shared by all instances. openUnveilMarket opens the store
 * page for the same package for code in this package that holds an action.
 */
package com.evrivo.d.external;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppUtils;
import com.evrivo.core.DeviceType;
import com.evrivo.quickaction.Request;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class GoogleUnveilAction extends BaseAction {

    Activity activity;

    public GoogleUnveilAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Written on every isAvailable call; because it is static, it holds the last answer from any
     * instance.
     */
    static public boolean enabled;

    static void openUnveilMarket(GoogleUnveilAction action) {
        AppUtils.openMarket(action.activity, "com.google.android.apps.unveil");
    }
    
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
     * line means it is installed.
     */
    private boolean isUnveilInstalled() {
        PackageManager manager = activity.getPackageManager();
        boolean unveilInstalled;
        try {
            manager.getPackageInfo("com.google.android.apps.unveil", 0);
            unveilInstalled = true;
        } 
        catch (PackageManager.NameNotFoundException e) {
            unveilInstalled = false;
        };
        return unveilInstalled;     
    }

    @Override
    public void launch(Request request) {
        super.launch(request);
        if (isUnveilInstalled()) {
            try{
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.unveil");
                // Request code 207 is what the activity's onActivityResult receives for this
                // launch.
                activity.startActivityForResult(intent, 207);
            }
            catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        else {
            // The listener gets this action so it can act on the user's answer to the hint.
            AppUtils.showConfirmDialog(activity, 
                       activity.getString(R.string.qa_googles_hint), 
                       new UnveilHintListener(this));
        }
    }
    
    @Override
    public boolean isAvailable() {
        boolean result;
        // With external apps disallowed by config, the action is never available, even when the
        // app is installed. Otherwise the three listed DeviceType values also count as available
        // without the app, and launch then falls back to the hint dialog.
        if (AppConfig.getInstance().isExternalAppsAllowed()) {
            result = isUnveilInstalled() || DeviceType.isOneOf(DeviceType.GOOGLE, DeviceType.PENREADER, DeviceType.ANDROIDPIT);   
        }
        else {
            result = false;
        }
        enabled = result;
        return enabled;
    }
}
