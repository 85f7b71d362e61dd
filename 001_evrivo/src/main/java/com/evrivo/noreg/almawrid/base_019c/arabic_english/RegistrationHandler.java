/*
 * Handles the message carrying a registration result. It closes any progress dialog, then acts on
 * the result code.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.License;
import com.evrivo.guard.LicenseState;
import com.evrivo.guard.LicenseVersion;
import com.evrivo.guard.RegistrationResult;

final class RegistrationHandler extends Handler {
   final RegistrationActivity activity;

   RegistrationHandler(RegistrationActivity var1) {
      this.activity = var1;
   }

   public final void handleMessage(Message var1) {
      super.handleMessage(var1);
      // The guard allows for no progress dialog being shown.
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
      }

      RegistrationResult var2 = (RegistrationResult)var1.obj;
      // Code 0 hands a V4 license to onLicenseChecked and ignores any other license version. Code
      // 1 shows dialog 7, code 2 shows dialog 6, and any other code does nothing.
      switch(var2.getCode()) {
      case 0:
         License var3 = var2.getLicense();
         if(var3.getVersion() == LicenseVersion.V4) {
            RegistrationActivity.onLicenseChecked(this.activity, (LicenseState)var3);
         }
         break;
      case 1:
         this.activity.showDialog(7);
         break;
      case 2:
         this.activity.showDialog(6);
      }

   }
}
