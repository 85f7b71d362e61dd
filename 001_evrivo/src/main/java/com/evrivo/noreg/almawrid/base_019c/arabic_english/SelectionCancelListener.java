/*
 * When the dialog is cancelled, closes it and sets the activity's word back to pendingWord, which
 * the link span saved before changing word. It then clears the text selection.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.text.Selection;
import android.text.Spannable;

final class SelectionCancelListener
  implements DialogInterface.OnCancelListener
{
  SelectionCancelListener(
		  TranslateStrActivity activity) {
	this.activity = activity;
}

final TranslateStrActivity activity;
  
  public final void onCancel(DialogInterface dialog)
  {
    dialog.dismiss();
    activity.word = activity.pendingWord;
    Selection.removeSelection((Spannable)activity.textView.getText());
  }
}
