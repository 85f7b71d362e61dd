/*
 * Attribute id arrays in fixed order: two app theme attributes, five platform bitmap attributes,
 * and src on its own.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

public final class StyleableAttrs {
   public static final int[] customAttrs = new int[]{R.attr.themeBackground, R.attr.themeTextColor};
   public static final int[] bitmapAttrs = new int[]{android.R.attr.gravity, android.R.attr.src, android.R.attr.antialias, android.R.attr.filter, android.R.attr.dither};
   public static final int[] srcAttrs = new int[]{android.R.attr.src};
}
