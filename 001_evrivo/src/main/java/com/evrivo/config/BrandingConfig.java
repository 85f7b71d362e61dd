/*
 * Immutable title-bar settings that AppConfig.init fills from resources; before init AppConfig's
 * default puts the logo right, both flags off.
 */
package com.evrivo.config;

/**
 * How a branded product lays out its title bar.
 */
public final class BrandingConfig {
    public final LogoPosition logoPosition;
    public final boolean showTitleNearLogo;
    public final boolean showCustomTitle;

    /**
     * Package-private, so only code in this package builds it.
     */
    BrandingConfig(LogoPosition logoPosition, boolean showTitleNearLogo, boolean showCustomTitle) {
        this.logoPosition = logoPosition;
        this.showTitleNearLogo = showTitleNearLogo;
        this.showCustomTitle = showCustomTitle;
    }
}
