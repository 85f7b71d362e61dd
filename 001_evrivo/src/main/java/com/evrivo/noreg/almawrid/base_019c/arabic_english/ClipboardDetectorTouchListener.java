package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ClipboardDetectorTouchListener
  implements View.OnTouchListener
{
  ClipboardDetectorTouchListener(ClipboardActivity paramClipboardActivity, GestureDetector paramGestureDetector)
  {
    this.activity = paramClipboardActivity;
    this.detector = paramGestureDetector;
  }
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The detector sees every touch, but its result is dropped. Consumption comes from webParent's
    // own handling.
    this.detector.onTouchEvent(paramMotionEvent);
    return activity.webParent.onTouchEvent(paramMotionEvent);
  }

final ClipboardActivity activity;

final GestureDetector detector;
}
