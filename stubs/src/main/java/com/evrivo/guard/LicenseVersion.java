package com.evrivo.guard;

/**
 * Stand-in for the licence client library: the licence format versions it reads.
 */
public enum LicenseVersion {
    V4
}
