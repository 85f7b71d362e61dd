/*
 * On a click, hands the activity to the static TranslateStrActivity.openSelectedWord. The clicked
 * view is not used.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

final class TranslateStrNextClickListener
  implements View.OnClickListener
{
  TranslateStrNextClickListener(TranslateStrActivity activity) {
	this.activity = activity;
}

final TranslateStrActivity activity;
  
  public final void onClick(View v)
  {
    TranslateStrActivity.openSelectedWord(activity);
  }
}
