package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Find bar over the article. As a TextWatcher it reruns performSearch on every edit. matchPosition
 * holds the 1-based current match and matchTotal the total, as the counter text shows.
 */
abstract class FindOnPageController
  implements TextWatcher
{
  final TranslateActivity activity;
  protected boolean active;
  protected EditText editText;
  InputMethodManager inputMethodManager;
  protected int matchPosition;
  protected int matchTotal;
  protected ImageButton nextButton;
  protected ImageButton prevButton;
  private TextView counterView;
  private ViewGroup searchBar;
  private ViewGroup searchContainer;
  private boolean shown;
  

  FindOnPageController(TranslateActivity activity) {
	this.activity = activity;
  }
  
  /**
   * With text typed there is no hint. Otherwise the fitted hint is recomputed now, at 100 ms and
   * at 200 ms, so at least one run sees the editor's laid-out width.
   */
  private void updateHint()
  {
    if (this.editText.getText().length() > 0)
    {
      this.editText.setHint("");
      return;
    }
    new Handler().post(new UpdateHintRunnable(this));
    new Handler().postDelayed(new UpdateHintDelay100Runnable(this), 100L);
    new Handler().postDelayed(new UpdateHintDelay200Runnable(this), 200L);
  }
  
  public void afterTextChanged(Editable editable)
  {
    performSearch();
  }
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  protected abstract void findStep(boolean forward);
  
  public void hide()
  {
    // Nothing to do if the bar was never built or is no longer in its container.
    if ((this.searchBar == null) || (this.searchBar.getParent() != this.searchContainer)) {
      return;
    }
    this.activity.translator.getWebView().clearMatches();
    this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    // The counts and active flag reset, so the next show starts with no counter.
    this.searchBar.setVisibility(View.GONE);
    this.matchTotal = 0;
    this.matchPosition = 0;
    this.active = false;
  }
  
  /**
   * A new page is loading: the matches found are gone, so the next step searches again.
   */
  public final void reset()
  {
    this.active = false;
    this.matchTotal = 0;
    this.matchPosition = 0;
    if (this.searchBar != null) {
      updateCount();
    }
  }
  
  public final boolean isShowing()
  {
    return (this.searchBar != null) && (this.searchBar.getVisibility() == View.VISIBLE);
  }
  
  protected final void 
  	setNavEnabled(boolean enabled) {
    this.prevButton.setEnabled(enabled);
    this.nextButton.setEnabled(enabled);
  }
  
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
  
  protected abstract void performSearch();
  
  public final void refreshIfShowing()
  {
    if (isShowing()) {
      updateHint();
    }
  }
  
  public final void show()
  {
    if (!this.shown)
    {
      this.shown = true;
      // WebView.setFindIsUp is not public, so it is called through reflection
      try
      {
        Method method = WebView.class.getDeclaredMethod("setFindIsUp", new Class<?>[] { Boolean.TYPE });
        method.setAccessible(true);
        method.invoke(this.activity.translator.getWebView(), new Object[] { Boolean.valueOf(true) });
      }
      catch (Throwable ignored)
      {
      }
    }
    // The bar is built on the first show only. Inflating into searchContainer attaches it, and
    // child 0 is the bar itself. Later shows only make it visible again.
    if (this.searchContainer == null)
    {
    	this.inputMethodManager = ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    	this.searchContainer = ((ViewGroup)this.activity.findViewById(R.id.search_content));
    	this.searchBar = ((ViewGroup)((ViewGroup)this.activity.getLayoutInflater().inflate(R.layout.search_in_entry, this.searchContainer)).getChildAt(0));
        this.editText = ((EditText)this.searchBar.findViewById(R.id.editor));
        this.editText.addTextChangedListener(this);
        this.counterView = ((TextView)this.searchBar.findViewById(R.id.counter));
        this.prevButton = ((ImageButton)this.searchBar.findViewById(R.id.prev));
        // The arrow icons come from framework drawables looked up by name.
        this.prevButton.setImageResource(this.activity.getResources().getIdentifier("android:drawable/ic_menu_back", null, null));
        this.prevButton.setOnClickListener(new PrevClickListener(this));
        this.nextButton = ((ImageButton)this.searchBar.findViewById(R.id.next));
        this.nextButton.setImageResource(this.activity.getResources().getIdentifier("android:drawable/ic_menu_forward", null, null));
        this.nextButton.findViewById(R.id.next).setOnClickListener(new NextClickListener(this));
      }
    else if(!this.isShowing())
    	this.searchBar.setVisibility(View.VISIBLE);
	  // Both paths refresh the counter, focus the editor with the caret at the end, and ask for
	  // the keyboard. The request is repeated 200 ms later in case the first one comes too early.
	  this.updateCount();
      this.editText.requestFocus();
      Selection.setSelection(this.editText.getText(), this.editText.getText().length());
      this.inputMethodManager.showSoftInput(this.editText, 0);
      new Handler().postDelayed(new ShowKeyboardRunnable(this), 200L);
  }
  
  /**
   * The counter shows "current/total" only while a search is active with a nonzero total, e.g.
   * matchPosition 2 and matchTotal 5 give "2/5". The buttons are enabled when matches exist, or when
   * no search is active but text is typed, so a tap starts the search.
   */
  protected final void updateCount() {
	    if (this.active)
	    {
	      String counterText = "";
	      if (this.matchTotal != 0) {
	        counterText = Integer.toString(this.matchPosition) + "/" + this.matchTotal;
	      }
	      this.counterView.setText(counterText);
	      this.counterView.setVisibility(this.matchTotal == 0 ? View.GONE : View.VISIBLE);
	    }
	    else
	    {
	      this.counterView.setVisibility(View.GONE);
	    }
	    updateHint();
	    boolean navEnabled;
	    if ((this.matchTotal <= 0) && ((this.active) || (this.editText.getText().length() <= 0))) {
	    	navEnabled =  false;
	    }else
	    	navEnabled =  true;
	    this.setNavEnabled(navEnabled);
	  }
  
}
