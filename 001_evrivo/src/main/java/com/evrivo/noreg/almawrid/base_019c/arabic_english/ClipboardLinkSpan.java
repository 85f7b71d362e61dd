/*
 * A link over one word of the activity's clipboard text. Its URL is the word itself, and offset is
 * where the word starts in that text. A click records the word as firstWord, starts its
 * translation and moves the shared highlight onto it. It draws in the clip text color, bold and
 * underlined.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

final class ClipboardLinkSpan
  extends URLSpan
{

  public ClipboardLinkSpan(ClipboardActivity activity, String word, int offset)
  {
    super(word);
    this.activity = activity;
    this.offset = offset;
  }
  
  final ClipboardActivity activity;
  private int offset = 0;
  
  public final void onClick(View paramView)
  {
    // Clicking the word that is already firstWord changes nothing.
    if ((activity.firstWord == null) || (!activity.firstWord.equals(getURL())))
    {
      activity.firstWord = getURL();
      activity.translateWord(activity.firstWord);
      // For example, offset 10 and the word "book" give end 14, so the highlight covers characters
      // 10 to 13.
      int end = this.offset + activity.firstWord.length();
      // The one shared background span is removed before it is set again, so only the clicked word
      // stays highlighted.
      activity.clipboardText.removeSpan(activity.backgroundSpan);
      activity.clipboardText.setSpan(activity.backgroundSpan, this.offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      activity.textView.setText(activity.clipboardText);
    }
  }
  
  public final void updateDrawState(TextPaint paramTextPaint)
  {
    paramTextPaint.setColor(activity.getResources().getColor(R.color.clip_text_color));
    paramTextPaint.setFakeBoldText(true);
    paramTextPaint.setUnderlineText(true);
  }
}
