package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrivo.widget.SwitcherLayout;

final class TranslateGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final TranslateActivity activity;

  TranslateGestureListener(TranslateActivity paramTranslateActivity) {
    this.activity = paramTranslateActivity;
  }
  
  public final boolean onDown(MotionEvent paramMotionEvent)
  {
    // The switcher's current view must be a SwitcherLayout, or this cast fails.
    SwitcherLayout localSwitcherLayout = (SwitcherLayout)activity.viewSwitcher.getCurrentView();
    if (paramMotionEvent != null) {
      localSwitcherLayout.handleDown();
    }
    // Always returns true, so every down event is reported as consumed.
    return true;
  }
  
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    SwitcherLayout localSwitcherLayout = (SwitcherLayout)activity.viewSwitcher.getCurrentView();
    if ((paramMotionEvent1 != null) && (paramMotionEvent2 != null))
    {
      // While the intent carries a word_to_translate_back extra, a fling never reaches the layout.
      if (activity.getIntent().getExtras().getString("word_to_translate_back") != null) {
        return true;
      }
      localSwitcherLayout.handleFling(paramMotionEvent1, paramMotionEvent2);
    }
    return true;
  }
  
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // A scroll first hides the keyboard of a visible find bar, then goes to the layout.
    if (activity.findController.isShowing()) {
      activity.findController.inputMethodManager.hideSoftInputFromWindow(activity.findController.editText.getWindowToken(), 0);
    }
    SwitcherLayout localSwitcherLayout = (SwitcherLayout)activity.viewSwitcher.getCurrentView();
    if ((paramMotionEvent1 != null) && (paramMotionEvent2 != null)) {
      localSwitcherLayout.handleScroll(paramMotionEvent1, paramMotionEvent2);
    }
    return true;
  }
}
