package com.evrivo.config;

/**
 * Where the screens with a logo show it: at position in the title bar, or in an extra bar.
 */
public final class LogoConfig {
    public final LogoPosition position;
    public final boolean extraBar;

    LogoConfig(LogoPosition position, boolean extraBar) {
        this.position = position;
        this.extraBar = extraBar;
    }
}
