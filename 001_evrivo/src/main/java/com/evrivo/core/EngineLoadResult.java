package com.evrivo.core;

/**
 * Outcome of opening the engine: ERROR_NO when it opened, ERROR_JNI when the native call failed,
 * ERROR_COMMON when the base files or their storage are missing.
 */
public enum EngineLoadResult {
    ERROR_NO,
    ERROR_JNI,
    ERROR_COMMON
}
