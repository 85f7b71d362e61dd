package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the translation opens the word's full article, as the launcher does.
 */
final class TranslateStrGestureListener extends GestureDetector.SimpleOnGestureListener
{
  TranslateStrGestureListener(TranslateStrActivity activity) {
	this.activity = activity;
}

final TranslateStrActivity activity;

  public final boolean onSingleTapUp(MotionEvent event)
  {
    TranslateStrActivity.openSelectedWord(activity);
    // Not consumed, so the page still sees the tap.
    return false;
  }
}
