package com.evrivo.core;

/**
 * Content mode handed to the engine by ordinal: regDemo shows the demo content, regSuper the full
 * content.
 */
public enum RegistrationMode {
    regDemo,
    regSuper
}
