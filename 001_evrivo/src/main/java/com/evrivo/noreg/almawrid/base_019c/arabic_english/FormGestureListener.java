/*
 * Sends the down, fling and scroll gestures to whichever SwitcherLayout the activity's switcher
 * shows at that moment. Every callback returns true, so the detector treats each event as
 * consumed.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrivo.widget.SwitcherLayout;

/**
 * Hands the gestures on the form pages to the page on screen, which follows a sideways drag.
 */
final class FormGestureListener extends GestureDetector.SimpleOnGestureListener {

  final MorphoFormsActivity activity;

  FormGestureListener(MorphoFormsActivity activity) {
    this.activity = activity;
  }

  public final boolean onDown(MotionEvent event) {
    ((SwitcherLayout) activity.switcher.getCurrentView()).handleDown();
    return true;
  }

  /**
   * A null start event skips the forwarding, but the event is still reported as consumed.
   */
  public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
    if (start != null && end != null) {
      ((SwitcherLayout) activity.switcher.getCurrentView()).handleFling(start, end);
    }
    return true;
  }

  public final boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
    // The same null check as for a fling: without both events, the page gets no drag.
    if (start != null && current != null) {
      ((SwitcherLayout) activity.switcher.getCurrentView()).handleScroll(start, current);
    }
    return true;
  }
}
