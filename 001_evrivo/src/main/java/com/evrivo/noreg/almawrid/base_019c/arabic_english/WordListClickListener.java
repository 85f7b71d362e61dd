package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

import java.util.ArrayList;

final class WordListClickListener
  implements DialogInterface.OnClickListener
{
  WordListClickListener(TranslateStrActivity paramTranslateStrActivity, ArrayList paramArrayList)
  {
    this.activity = paramTranslateStrActivity;
    this.items = paramArrayList;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // The position must index the list given at construction, in the dialog's order. The word is
    // stored before it is translated.
    activity.selectedWord = ((String)items.get(paramInt));
    activity.controller.addWord((String)items.get(paramInt));
  }

final TranslateStrActivity activity;
final ArrayList items;
}
