package com.evrivo.guard;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrivo.settings.AppPrefs;

/**
 * The activation of this installation, kept in the app's preferences: the registered serial, the
 * activated flag, the activation and expiry times (expiry -1 = unlimited) and the flag that hands
 * the serial to the engine once.
 */
public final class ActivationStore {

    private static SharedPreferences prefs(Context context) {
        return AppPrefs.getPreferences(context);
    }

    /**
     * The time of the activation, or null while this installation is not activated.
     */
    public static Long getActivation(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("activated", false) ? Long.valueOf(prefs.getLong("activationTime", 0L)) : null;
    }

    public static String getSerialNumber(Context context) {
        return prefs(context).getString("serialNumber", null);
    }

    public static void setSerialNumber(Context context, String serial) {
        prefs(context).edit().putString("serialNumber", serial).commit();
    }

    public static void setActivated(Context context, boolean activated) {
        prefs(context).edit().putBoolean("activated", activated).commit();
    }

    public static void setActivationTime(Context context, long time) {
        prefs(context).edit().putLong("activationTime", time).commit();
    }

    /**
     * The end of the licence, or -1 when it has none.
     */
    public static long getExpirationTime(Context context) {
        return prefs(context).getLong("expirationTime", -1L);
    }

    public static void setExpirationTime(Context context, long time) {
        prefs(context).edit().putLong("expirationTime", time).commit();
    }

    public static void setNeedRegistration(Context context, boolean need) {
        prefs(context).edit().putBoolean("needRegistration", need).commit();
    }
}
