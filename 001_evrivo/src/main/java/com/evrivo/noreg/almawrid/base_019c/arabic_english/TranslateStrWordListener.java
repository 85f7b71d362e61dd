package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.AppSettings;
import com.evrivo.core.WordItem;

final class TranslateStrWordListener
  implements WordSelectionListener
{
  TranslateStrWordListener(TranslateStrActivity activity) {
	this.activity = activity;
}

final TranslateStrActivity activity;
  
  public final void onEnd() {}
  
  public final void onStart() {}
  
  /**
   * Start and end are ignored. The highlight moves to the shown word before the word is recorded
   * as the search word, and the passed item is not used.
   */
  public final void onWordChosen(WordItem item)
  {
    activity.refreshHighlight();
    AppSettings.setSearchWord(activity.word);
  }
}
