/*
 * On a choice from the word list dialog, closes the dialog, stores the picked string as the
 * activity's selectedWord and passes it to the controller's addWord. The index which selects from
 * the list given at construction.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

import java.util.ArrayList;

final class WordListClickListener
  implements DialogInterface.OnClickListener
{
  WordListClickListener(TranslateStrActivity activity, ArrayList items)
  {
    this.activity = activity;
    this.items = items;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    activity.selectedWord = ((String)items.get(which));
    activity.controller.addWord((String)items.get(which));
  }

final TranslateStrActivity activity;
final ArrayList items;
}
