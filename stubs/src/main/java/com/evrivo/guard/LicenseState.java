package com.evrivo.guard;

/**
 * Stand-in for the licence client library: a version 4 licence as the server answered it, with
 * its dates in yyyy-MM-dd form (null when the server named none).
 */
public final class LicenseState implements License {

    /**
     * Why the server refused a serial.
     */
    public enum RejectReason {
        INVALID, ACTIVATION_PERIOD_EXPIRED, USAGE_PERIOD_EXPIRED, MAX_USERS_EXCEEDED, BLOCKED
    }

    private final LicenseStatus status;
    private final RejectReason rejectReason;
    private final String expirationDate;
    private final String activationEndDate;

    LicenseState(LicenseStatus status, RejectReason rejectReason, String expirationDate, String activationEndDate) {
        this.status = status;
        this.rejectReason = rejectReason;
        this.expirationDate = expirationDate;
        this.activationEndDate = activationEndDate;
    }

    public LicenseVersion getVersion() {
        return LicenseVersion.V4;
    }

    public boolean isServerError() {
        return status == LicenseStatus.ERROR;
    }

    public LicenseStatus getStatus() {
        return status;
    }

    public RejectReason getRejectReason() {
        return rejectReason;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getActivationEndDate() {
        return activationEndDate;
    }
}
