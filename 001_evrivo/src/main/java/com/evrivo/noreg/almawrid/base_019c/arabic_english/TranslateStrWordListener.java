package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;

final class TranslateStrWordListener
  implements WordSelectionListener
{
  TranslateStrWordListener(TranslateStrActivity paramTranslateStrActivity) {
	this.activity = paramTranslateStrActivity;
}

final TranslateStrActivity activity;
  
  public final void onEnd() {}
  
  public final void onStart() {}
  
  /**
   * Start and end are ignored. The helper is refreshed before the activity's currentWord is
   * recorded, and the passed item is not used.
   */
  public final void onWordChosen(WordItem paramWordItem)
  {
    activity.helper.refresh();
    AppUtils.recordWord(activity.currentWord);
  }
}
