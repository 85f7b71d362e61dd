package com.evrivo.guard;

/**
 * Stand-in for the licence client library's licence answer (the real library can't be had here).
 */
public interface License {

    LicenseVersion getVersion();
}
