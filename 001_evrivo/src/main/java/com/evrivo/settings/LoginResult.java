package com.evrivo.settings;

/**
 * Outcome of a sync login (SyncLoginTask).
 */
enum LoginResult {
    AUTH, NOT_AUTH, CONNECTION_REFUSE, INVALID_EMAIL
}
