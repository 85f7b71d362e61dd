/*
 * Two search modes; SwitchMaps numbers them 1 and 2 by ordinal.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

enum SearchMode {
    DEFAULT,
    FULL_TEXT
}
