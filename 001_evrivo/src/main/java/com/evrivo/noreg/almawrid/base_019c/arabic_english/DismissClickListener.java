/*
 * Closes the dialog whose button was clicked. The stored activity and the button index are not
 * used.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  DismissClickListener(
		  ClipboardActivity activity) {
      this.activity = activity;
}
  
  final ClipboardActivity activity;
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
