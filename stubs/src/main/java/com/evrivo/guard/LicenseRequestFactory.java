package com.evrivo.guard;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the licence client library: builds the request for a serial, addressed to the
 * licence server stand-in on localhost.
 */
public final class LicenseRequestFactory {

    static final String SERVER_URL = "http://localhost:18080/license";

    private LicenseRequestFactory() {
    }

    public static LicenseRequest create(Context context, String serial) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new LicenseRequest(SERVER_URL, serial, context.getPackageName(), deviceId);
    }
}
