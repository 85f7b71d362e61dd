package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.view.View;

final class ClipboardHelpClickListener
  implements View.OnClickListener
{
  ClipboardHelpClickListener(
		  ClipboardActivity paramClipboardActivity) {
	this.activity = paramClipboardActivity;
}

final ClipboardActivity activity;
  
  public final void onClick(View paramView)
  {
	ClipboardActivity localClipboardActivity = activity;
    // A new dialog is built on each click. Its only button just dismisses it.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(localClipboardActivity);
    localBuilder.setTitle(R.string.clip_dialog_title);
    localBuilder.setMessage(R.string.clip_help);
    localBuilder.setNegativeButton(R.string.shdd_register_dialog_ok, new DismissClickListener(localClipboardActivity));
    localBuilder.create().show();
  }
}
