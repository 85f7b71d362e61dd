/*
 * On any touch, removes the activity's highlightSpan from the clipboard text if one is set,
 * redraws the text and clears the field. It returns false, so the touch still reaches other
 * handlers.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.MotionEvent;
import android.view.View;

final class ClipboardTouchListener
  implements View.OnTouchListener
{
  final ClipboardActivity activity;

  ClipboardTouchListener(ClipboardActivity activity) {
    this.activity = activity;
  }
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (activity.highlightSpan != null)
    {
      activity.clipboardText.removeSpan(activity.highlightSpan);
      activity.textView.setText(activity.clipboardText);
      activity.highlightSpan = null;
    }
    return false;
  }
}
