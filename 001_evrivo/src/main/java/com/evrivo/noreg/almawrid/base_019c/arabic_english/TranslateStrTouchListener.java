/*
 * On any touch with a highlight set, removes the highlight from the spanned text, redraws the text
 * view and resets the highlight through clearHighlightSpan. It returns false, leaving the touch
 * for other listeners.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.MotionEvent;
import android.view.View;

final class TranslateStrTouchListener implements View.OnTouchListener
{
  TranslateStrTouchListener(
		  TranslateStrActivity activity) {
	this.activity = activity;
}

final TranslateStrActivity activity;
  
  public final boolean onTouch(View v, MotionEvent event)
  {
    if (activity.highlightSpan != null)
    {
    	activity.spannedText.removeSpan(activity.highlightSpan);
    	activity.textView.setText(activity.spannedText);
      TranslateStrActivity.clearHighlightSpan(activity);
    }
    return false;
  }
}
