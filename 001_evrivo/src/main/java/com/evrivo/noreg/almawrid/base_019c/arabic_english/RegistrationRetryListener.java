/*
 * Dialog button listener that calls activate on the registration screen again when clicked.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class RegistrationRetryListener implements DialogInterface.OnClickListener {
   final RegistrationActivity activity;

   RegistrationRetryListener(RegistrationActivity var1) {
      this.activity = var1;
   }

   public final void onClick(DialogInterface var1, int var2) {
      this.activity.activate();
   }
}
