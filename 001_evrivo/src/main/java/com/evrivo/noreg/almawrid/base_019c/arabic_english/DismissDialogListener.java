/*
 * Closes the dialog whose button was clicked; onClick never reads the stored activity.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
   final RegistrationActivity activity;

   DismissDialogListener(RegistrationActivity var1) {
      this.activity = var1;
   }

   public final void onClick(DialogInterface var1, int var2) {
      var1.dismiss();
   }
}
