package com.evrivo.core.loadbase;

/**
 * Format of a sound item: sounds kept in an .sdc part or in a .prc sound base.
 */
public enum SoundFormat {
    SDC,
    PRC
}
