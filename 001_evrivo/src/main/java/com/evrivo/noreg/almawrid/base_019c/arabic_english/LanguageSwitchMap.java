/*
 * Same ordinal-to-case table for Language. Dutch, German and Italian get 1, 2 and 3, and all other
 * languages keep 0.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.Language;

// $FF: synthetic class
final class LanguageSwitchMap {
   static final int[] $SwitchMap$com$evrivo$core$Language = new int[Language.values().length];

   static {
      // A missing constant only leaves its slot at 0 and does not stop class loading.
      try {
         $SwitchMap$com$evrivo$core$Language[Language.Dutch.ordinal()] = 1;
      } catch (NoSuchFieldError var3) {
         ;
      }

      try {
         $SwitchMap$com$evrivo$core$Language[Language.German.ordinal()] = 2;
      } catch (NoSuchFieldError var2) {
         ;
      }

      try {
         $SwitchMap$com$evrivo$core$Language[Language.Italian.ordinal()] = 3;
      } catch (NoSuchFieldError var1) {
         ;
      }

   }
}
