package com.evrivo.guard;

/**
 * Stand-in for the licence client library: the answer the licence server gives for a serial.
 * ERROR is the server's own failure to check it.
 */
public enum LicenseStatus {
    ACCEPTED, REJECTED, ERROR
}
