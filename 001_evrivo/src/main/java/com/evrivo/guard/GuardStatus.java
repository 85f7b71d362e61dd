package com.evrivo.guard;

/**
 * Why the licence guard stopped the app: the serial is unknown, its activation or usage period is
 * over, too many users share it, or it is blocked.
 */
public enum GuardStatus {
    INVALID,
    ACTIVATION_PERIOD_EXPIRED,
    USAGE_PERIOD_EXPIRED,
    MAX_USERS_EXCEEDED,
    BLOCKED
}
