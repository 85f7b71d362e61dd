/*
 * Table of case numbers for a switch over GuardStatus. The slot at each listed constant's ordinal
 * holds 1 to 5 in the order shown, and every other slot stays 0.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.guard.GuardStatus;

// $FF: synthetic class
final class GuardStatusSwitchMap {
   /**
    * The array is sized from values() when the class loads, so it has one slot for every constant
    * present at run time.
    */
   static final int[] $SwitchMap$com$evrivo$guard$GuardStatus = new int[GuardStatus.values().length];

   static {
      // Each assignment catches NoSuchFieldError, so a constant missing at run time leaves its
      // slot at 0 and class setup still succeeds.
      try {
         $SwitchMap$com$evrivo$guard$GuardStatus[GuardStatus.INVALID.ordinal()] = 1;
      } catch (NoSuchFieldError var5) {
         ;
      }

      try {
         $SwitchMap$com$evrivo$guard$GuardStatus[GuardStatus.ACTIVATION_PERIOD_EXPIRED.ordinal()] = 2;
      } catch (NoSuchFieldError var4) {
         ;
      }

      try {
         $SwitchMap$com$evrivo$guard$GuardStatus[GuardStatus.USAGE_PERIOD_EXPIRED.ordinal()] = 3;
      } catch (NoSuchFieldError var3) {
         ;
      }

      try {
         $SwitchMap$com$evrivo$guard$GuardStatus[GuardStatus.MAX_USERS_EXCEEDED.ordinal()] = 4;
      } catch (NoSuchFieldError var2) {
         ;
      }

      try {
         $SwitchMap$com$evrivo$guard$GuardStatus[GuardStatus.BLOCKED.ordinal()] = 5;
      } catch (NoSuchFieldError var1) {
         ;
      }

   }
}
