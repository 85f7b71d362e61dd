package com.evrivo.sync;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * What NewsClient tells the news server about this installation. Fields left null are not sent.
 */
public final class RegistrationInfo {
    /** The kind of device, as DeviceType numbers it. */
    public String from;
    /** "1" when the device is registered for push messages. */
    public String push;
    /** The sync account's e-mail. */
    public String account;
    /** The device's id. */
    public String imei;
    /** The push registration id. */
    public String pushId;
    /** The app's version. */
    public String modification;
    /** "1" in test mode, so the server answers with its development feed. */
    public String devel;

    /**
     * Takes the device id and the app's version from the context.
     */
    public void setContext(Context ctx) {
        imei = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            modification = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            modification = null;
        }
    }

    public void setRegisterId(String id) {
        pushId = id;
        push = id != null ? "1" : null;
    }

    public void setEmail(String email) {
        account = email;
    }

    public void setDevelMode(boolean develMode) {
        devel = develMode ? "1" : null;
    }

    public void setDeviceType(int type) {
        from = String.valueOf(type);
    }
}
