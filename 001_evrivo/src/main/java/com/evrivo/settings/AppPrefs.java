package com.evrivo.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference stores, apart from the default preferences the settings screens use.
 */
public final class AppPrefs {

    /**
     * @return the store of the app's state: storage, bases, search word, registration flag
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * @return the store of the settings the whole app shares, such as hidden blocks
     */
    public static SharedPreferences getGlobalPreferences(Context context) {
        return context.getSharedPreferences("global", Context.MODE_PRIVATE);
    }
}
