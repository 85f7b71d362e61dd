/*
 * Each array maps an enum constant's ordinal to a small case number: 1 and 2 for the two brands,
 * and 1 to 4 for the four word list types. Any other ordinal stays 0. Both arrays are sized from
 * values() when the class is initialized.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.DictionaryBrand;
import com.evrivo.wrappers.engine.JNIEngine;

// Ordinal lookup tables used by switch statements over these enums.
final class DictionarySwitchMap {
  static final int[] brandSwitchMap = new int[DictionaryBrand.values().length];
  static final int[] wordListTypeSwitchMap;

  static
  {
    // Each assignment is guarded on its own. If a constant is absent from the loaded enum,
    // NoSuchFieldError is swallowed and only that entry stays 0.
    try {
      brandSwitchMap[DictionaryBrand.HARRAP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      brandSwitchMap[DictionaryBrand.LANGENSCHEIDT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    wordListTypeSwitchMap = new int[JNIEngine.eWordListType.values().length];
    try {
      wordListTypeSwitchMap[JNIEngine.eWordListType.eWordListType_AdditionalInfo.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      wordListTypeSwitchMap[JNIEngine.eWordListType.eWordListType_SpecialAdditionalInfoBase.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      wordListTypeSwitchMap[JNIEngine.eWordListType.eWordListType_SpecialAdditionalInfoLast.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      wordListTypeSwitchMap[JNIEngine.eWordListType.eWordListType_Hidden.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
