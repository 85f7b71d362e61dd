/*
 * Sends every touch on the view to the activity's gestureDetector and returns its result, so the
 * touch is consumed only when the detector handles it.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.MotionEvent;
import android.view.View;

final class TranslateStrTouchForwarder
  implements View.OnTouchListener
{
  TranslateStrTouchForwarder(
		  TranslateStrActivity activity) {
	this.activity = activity;
}

final TranslateStrActivity activity;
  
  public final boolean onTouch(View v, MotionEvent event)
  {
    return activity.gestureDetector.onTouchEvent(event);
  }
}
