/*
 * On a click, builds and shows a help dialog with the clipboard title and help text. Its single
 * negative button closes it through a DismissClickListener.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.view.View;

final class ClipboardHelpClickListener
  implements View.OnClickListener
{
  ClipboardHelpClickListener(
		  ClipboardActivity activity) {
	this.activity = activity;
}

final ClipboardActivity activity;
  
  public final void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.clip_dialog_title);
    builder.setMessage(R.string.clip_help);
    builder.setNegativeButton(R.string.shdd_register_dialog_ok, new DismissClickListener(activity));
    builder.create().show();
  }
}
