package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * Byte totals of the selected parts: all their bytes, and those already on the chosen storage.
 */
final class SizeTotals {
    long required;
    long onStorage;
}
