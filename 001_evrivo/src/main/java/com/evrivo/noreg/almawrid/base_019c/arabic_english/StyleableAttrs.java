package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * Attribute arrays read by position. Keep each one in ascending order.
 */
public final class StyleableAttrs {
   public static final int[] customAttrs = new int[]{2130771968, 2130771969};
   public static final int[] themeAttrs = new int[]{16842927, 16843033, 16843034, 16843035, 16843036};
   public static final int[] textAttrs = new int[]{16843033};
}
