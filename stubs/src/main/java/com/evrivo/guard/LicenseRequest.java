package com.evrivo.guard;

/**
 * Stand-in for the licence client library: one serial to check for one installation.
 */
public final class LicenseRequest {

    final String serverUrl;
    final String serial;
    final String packageName;
    final String deviceId;

    LicenseRequest(String serverUrl, String serial, String packageName, String deviceId) {
        this.serverUrl = serverUrl;
        this.serial = serial;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
