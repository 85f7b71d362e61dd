/*
 * Empty final class with no members or behaviour.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

public final class Reserved {
}
