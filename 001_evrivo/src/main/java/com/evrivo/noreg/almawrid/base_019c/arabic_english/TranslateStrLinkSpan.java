package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

final class TranslateStrLinkSpan extends URLSpan {
  public TranslateStrLinkSpan(
  TranslateStrActivity activity, String url) {
	super(url);
	this.activity = activity;
}
  
  final TranslateStrActivity activity;


public final void onClick(View v) {
    String url = getURL();
    // A click on the current link is ignored unless its URL is in shownWords. Otherwise the old
    // link is kept as pendingWord so a cancel can restore it.
    if ((activity.word != null) && (!activity.shownWords.contains(url)) &&
         (url.equals(activity.word))) {
      return;
    }
    activity.pendingWord = activity.word;
    activity.word = url;
    activity.displayWord();
  }
  
  public final void updateDrawState(TextPaint ds) {
    // Links draw bold and underlined in clip_text_color.
    ds.setColor(activity.getResources().getColor(R.color.clip_text_color));
    ds.setFakeBoldText(true);
    ds.setUnderlineText(true);
  }
}
