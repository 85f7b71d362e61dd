package com.evrivo.config;

/**
 * Side of the title bar the product logo stands on.
 */
public enum LogoPosition {
    left,
    right
}
