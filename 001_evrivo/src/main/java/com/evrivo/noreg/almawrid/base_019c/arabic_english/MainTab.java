/*
 * Names the five main tabs; their order fixes each ordinal.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

public enum MainTab {
    dictionary,
    favorites,
    settings,
    history,
    info
}
