/*
 * Feeds each touch to the gesture detector first, then to the activity's webParent view. Only
 * webParent's result is returned, so the detector's result never decides whether the touch is
 * consumed.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ClipboardDetectorTouchListener
  implements View.OnTouchListener
{
  ClipboardDetectorTouchListener(ClipboardActivity activity, GestureDetector detector)
  {
    this.activity = activity;
    this.detector = detector;
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.detector.onTouchEvent(event);
    return activity.webParent.onTouchEvent(event);
  }

final ClipboardActivity activity;

final GestureDetector detector;
}
