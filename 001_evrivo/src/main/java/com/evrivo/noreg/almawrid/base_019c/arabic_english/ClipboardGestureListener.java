/*
 * Only a single tap does anything here. It looks up the activity's firstWord in the dictionary and
 * shows the entry when the search finds a match. Every other callback returns false or is empty,
 * so no gesture is consumed.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

final class ClipboardGestureListener
  implements GestureDetector.OnGestureListener
{
  ClipboardGestureListener(ClipboardActivity activity, Dictionary dictionary)
  {
    this.activity = activity;
    this.dictionary = dictionary;
    // Set to true here and never changed, so every searchWord call gets true as its second
    // argument.
    this.enabled = true;
  }
  
  public final boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  public final void onLongPress(MotionEvent paramMotionEvent) {}
  
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  public final void onShowPress(MotionEvent paramMotionEvent) {}
  
  public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    String word = this.activity.firstWord;
    // firstWord stays null until a word is chosen, e.g. by a ClipboardLinkSpan click. Until then a
    // tap does nothing.
    if (word != null)
    {
      WordItem item = dictionary.searchWord(word, enabled);
      if (AppUtils.hasMatch(item))
      {
        AppUtils.showWord(activity, item);
      }
    }
    return false;
  }

  final ClipboardActivity activity;
  final Dictionary dictionary;
  final boolean enabled;
}
