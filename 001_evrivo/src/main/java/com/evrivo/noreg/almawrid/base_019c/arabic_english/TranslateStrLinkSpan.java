package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

final class TranslateStrLinkSpan extends URLSpan {
  public TranslateStrLinkSpan(
  TranslateStrActivity paramTranslateStrActivity, String paramString) {
	super(paramString);
	this.activity = paramTranslateStrActivity;
}
  
  final TranslateStrActivity activity;


public final void onClick(View paramView) {
    String str = getURL();
    // A click on the current link is ignored unless its URL is in shownWords. Otherwise the old
    // link is kept as pendingWord so a cancel can restore it.
    if ((activity.word != null) && (!activity.shownWords.contains(str)) &&
         (str.equals(activity.word))) {
      return;
    }
    activity.pendingWord = activity.word;
    activity.word = str;
    activity.displayWord();
  }
  
  public final void updateDrawState(TextPaint paramTextPaint) {
    // Links draw bold and underlined in clip_text_color.
    paramTextPaint.setColor(activity.getResources().getColor(R.color.clip_text_color));
    paramTextPaint.setFakeBoldText(true);
    paramTextPaint.setUnderlineText(true);
  }
}
