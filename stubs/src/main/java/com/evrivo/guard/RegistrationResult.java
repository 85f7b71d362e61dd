package com.evrivo.guard;

/**
 * Stand-in for the licence client library: what a check hands to the caller's Handler as
 * Message.obj. Code 0 carries the server's licence, 1 means no connection, 2 a server fault.
 */
public final class RegistrationResult {

    private final int code;
    private final License license;

    RegistrationResult(int code, License license) {
        this.code = code;
        this.license = license;
    }

    public int getCode() {
        return code;
    }

    public License getLicense() {
        return license;
    }
}
