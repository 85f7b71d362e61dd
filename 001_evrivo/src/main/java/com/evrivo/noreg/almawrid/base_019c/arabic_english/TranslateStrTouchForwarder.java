package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.MotionEvent;
import android.view.View;

final class TranslateStrTouchForwarder
  implements View.OnTouchListener
{
  TranslateStrTouchForwarder(
		  TranslateStrActivity paramTranslateStrActivity) {
	this.activity = paramTranslateStrActivity;
}

final TranslateStrActivity activity;
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The detector's result decides whether the touch counts as consumed.
    return activity.gestureDetector.onTouchEvent(paramMotionEvent);
  }
}
