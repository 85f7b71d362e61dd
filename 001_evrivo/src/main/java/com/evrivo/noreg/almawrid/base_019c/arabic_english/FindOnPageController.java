package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Find bar over the article. As a TextWatcher it reruns performSearch on every edit. matchCount
 * holds the 1-based current match and matchIndex the total, as the counter text shows.
 */
abstract class FindOnPageController
  implements TextWatcher
{
  final TranslateActivity activity;
  protected boolean active;
  protected EditText editText;
  InputMethodManager inputMethodManager;
  protected int matchCount;
  protected int matchIndex;
  protected ImageButton nextButton;
  protected ImageButton prevButton;
  private TextView counterView;
  private ViewGroup searchBar;
  private ViewGroup searchContainer;
  private boolean shown;
  

  FindOnPageController(TranslateActivity paramTranslateActivity) {
	this.activity = paramTranslateActivity;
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
  
  public void afterTextChanged(Editable paramEditable)
  {
    performSearch();
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  protected abstract void findStep(boolean paramBoolean);
  
  public void hide()
  {
    // Nothing to do if the bar was never built or is no longer in its container.
    if ((this.searchBar == null) || (this.searchBar.getParent() != this.searchContainer)) {
      return;
    }
    this.activity.translator.getWebView().clearMatches();
    this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    // 8 is View.GONE. The counts and active flag reset, so the next show starts with no counter.
    this.searchBar.setVisibility(8);
    this.matchIndex = 0;
    this.matchCount = 0;
    this.active = false;
  }
  
  /**
   * A new page is loading: the matches found are gone, so the next step searches again.
   */
  public final void reset()
  {
    this.active = false;
    this.matchIndex = 0;
    this.matchCount = 0;
    if (this.searchBar != null) {
      updateCount();
    }
  }
  
  public final boolean isShowing()
  {
    // 0 is View.VISIBLE.
    return (this.searchBar != null) && (this.searchBar.getVisibility() == 0);
  }
  
  protected final void 
  	setNavEnabled(boolean paramBoolean) {
    this.prevButton.setEnabled(paramBoolean);
    this.nextButton.setEnabled(paramBoolean);
  }
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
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
        Method localMethod = WebView.class.getDeclaredMethod("setFindIsUp", new Class<?>[] { Boolean.TYPE });
        localMethod.setAccessible(true);
        localMethod.invoke(this.activity.translator.getWebView(), new Object[] { Boolean.valueOf(true) });
      }
      catch (Throwable localThrowable)
      {
      }
    }
    // The bar is built on the first show only. Inflating into searchContainer attaches it, and
    // child 0 is the bar itself. Later shows only make it visible again.
    if (this.searchContainer == null)
    {
    	this.inputMethodManager = ((InputMethodManager)this.activity.getSystemService("input_method"));
    	this.searchContainer = ((ViewGroup)this.activity.findViewById(R.id.search_content));
    	this.searchBar = ((ViewGroup)((ViewGroup)this.activity.getLayoutInflater().inflate(R.layout.search_in_entry, this.searchContainer)).getChildAt(0));
        this.editText = ((EditText)this.searchBar.findViewById(R.id.editor));
        this.editText.addTextChangedListener(this);
        this.counterView = ((TextView)this.searchBar.findViewById(R.id.counter));
        this.prevButton = ((ImageButton)this.searchBar.findViewById(R.id.prev));
        ImageButton localImageButton = this.prevButton;
        Resources localResources = this.activity.getResources();
        // The arrow icons come from framework drawables looked up by name.
        int i = localResources.getIdentifier("android:drawable/ic_menu_back", null, null);
        localImageButton.setImageResource(i);
        this.prevButton.setOnClickListener(new PrevClickListener(this));
        this.nextButton = ((ImageButton)this.searchBar.findViewById(R.id.next));
        localImageButton = this.nextButton;
        localResources = this.activity.getResources();
        i = localResources.getIdentifier("android:drawable/ic_menu_forward", null, null);
        localImageButton.setImageResource(i);
        this.nextButton.findViewById(R.id.next).setOnClickListener(new NextClickListener(this));
      }
    else if(!this.isShowing())
    	this.searchBar.setVisibility(0);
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
   * matchCount 2 and matchIndex 5 give "2/5". The buttons are enabled when matches exist, or when
   * no search is active but text is typed, so a tap starts the search.
   */
  protected final void updateCount() {
	    if (this.active)
	    {
	      Object localObject = "";
	      if (this.matchIndex != 0) {
	        localObject = Integer.toString(this.matchCount) + "/" + this.matchIndex;
	      }
	      this.counterView.setText((CharSequence)localObject);
	      this.counterView.setVisibility(this.matchIndex == 0 ? 8 : 0);
	    }
	    else
	    {
	      this.counterView.setVisibility(8);
	    }
	    updateHint();
	    boolean bool;
	    if ((this.matchIndex <= 0) && ((this.active) || (this.editText.getText().length() <= 0))) {
	    	bool =  false;
	    }else
	    	bool =  true;
	    this.setNavEnabled(bool);
	  }
  
}
