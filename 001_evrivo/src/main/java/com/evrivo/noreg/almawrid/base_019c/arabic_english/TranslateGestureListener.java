/*
 * Passes gestures on the translate screen to the SwitcherLayout currently shown in the activity's
 * viewSwitcher. Down, fling and scroll go to handleDown, handleFling and handleScroll. Each
 * callback returns true, so the detector treats it as consumed. A scroll first hides the keyboard
 * while the find bar is showing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrivo.widget.SwitcherLayout;

final class TranslateGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final TranslateActivity activity;

  TranslateGestureListener(TranslateActivity activity) {
    this.activity = activity;
  }
  
  public final boolean onDown(MotionEvent e)
  {
    SwitcherLayout layout = (SwitcherLayout)activity.viewSwitcher.getCurrentView();
    if (e != null) {
      layout.handleDown();
    }
    return true;
  }
  
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    SwitcherLayout layout = (SwitcherLayout)activity.viewSwitcher.getCurrentView();
    if ((e1 != null) && (e2 != null))
    {
      // Flings are ignored when the activity was opened with word_to_translate_back in its extras.
      // The extras bundle must be non-null at this point.
      if (activity.getIntent().getExtras().getString("word_to_translate_back") != null) {
        return true;
      }
      layout.handleFling(e1, e2);
    }
    return true;
  }
  
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    if (activity.findController.isShowing()) {
      activity.findController.inputMethodManager.hideSoftInputFromWindow(activity.findController.editText.getWindowToken(), 0);
    }
    SwitcherLayout layout = (SwitcherLayout)activity.viewSwitcher.getCurrentView();
    if ((e1 != null) && (e2 != null)) {
      layout.handleScroll(e1, e2);
    }
    return true;
  }
}
