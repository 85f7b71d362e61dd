/*
 * Find bar built on the WebView's findAll, which returns the match count at once. performSearch
 * counts the matches and points at the first. findStep starts a search when none is active;
 * otherwise it moves through the matches, keeping matchPosition in step.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class PlainFindController
  extends FindOnPageController
{
  PlainFindController(TranslateActivity activity) {
	super(activity);
}
  
  protected final void findStep(boolean forward)
  {
    if (!active)
    {
      performSearch();
      return;
    }
    if (matchTotal > 0)
    {
      this.activity.translator.getWebView().findNext(forward);
      matchPosition += (forward ? 1 : -1);
      // The position wraps both ways: with 5 matches, next from 5 gives 1 and back from 1 gives 5.
      if (matchPosition > matchTotal) {
        matchPosition = 1;
      }
      if (matchPosition == 0) {
        matchPosition = matchTotal;
      }
    }
    updateCount();
  }
  
  protected final void performSearch()
  {
	  this.active = true;
	  this.activity.translator.getWebView().clearMatches();
    String text = this.editText.getText().toString();
    matchTotal = ((text.length() == 0) ? 0 : this.activity.translator.getWebView().findAll(text));
    matchPosition = (matchTotal > 0 ? 1 : 0);
    updateCount();
  }
}
