/*
 * Find bar built on the WebView's findAllAsync. Results arrive later through onFindResultReceived;
 * performSearch registers this object as the find listener and hide unregisters it. While a search
 * or step is pending, the nav buttons stay disabled until updateCount sets them from the final
 * count.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.webkit.WebView;

final class WebFindController
  extends FindOnPageController
  implements WebView.FindListener
{
  WebFindController(TranslateActivity activity) {
	super(activity);
}
  
  public final void hide()
  {
    super.hide();
    this.activity.translator.getWebView().setFindListener(null);
  }
  
  protected final void findStep(boolean forward)
  {
    if (!this.active)
    {
      performSearch();
      return;
    }
    if (this.matchTotal > 0)
    {
      setNavEnabled(false);
      this.activity.translator.getWebView().findNext(forward);
    }
  }
  
  protected final void performSearch()
  {
	  this.activity.translator.getWebView().setFindListener(this);
  	  this.active = true;
  	  this.activity.translator.getWebView().clearMatches();
    String text = this.editText.getText().toString();
    if (text.length() > 0)
    {
      setNavEnabled(false);
      this.activity.translator.getWebView().findAllAsync(text);
      return;
    }
    this.matchTotal = 0;
    updateCount();
  }
  
  public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting)
  {
    if (isDoneCounting)
    {
      this.matchTotal = numberOfMatches;
      // activeMatchOrdinal is 0-based while matchPosition is 1-based, so ordinal 2 of 5 is shown
      // as 3/5.
      this.matchPosition = (activeMatchOrdinal + 1);
      updateCount();
    }
  }
}
