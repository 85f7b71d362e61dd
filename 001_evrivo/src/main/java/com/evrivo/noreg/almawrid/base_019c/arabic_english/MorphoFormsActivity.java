/*
 * Shows the morphological forms of the current word on two WebView pages in a ViewSwitcher.
 * onCreate collects the distinct form names from the word's list header and finds its dictionary,
 * finishing when the word or the dictionary is missing. formIndex 0 shows all forms on one page,
 * and index k shows forms[k - 1] alone. showForm moves the index and loads the page, while
 * updateTitle and updateArrows match the title and arrows to it. The arrow buttons and page
 * gestures use listeners that receive this activity.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.evrivo.core.AppSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.ListHeader;
import com.evrivo.morphology.WordForm;
import com.evrivo.widget.SwitcherLayout;
import com.evrivo.widget.SwitcherListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MorphoFormsActivity extends ThemeActivity
{
  String word;
  ViewSwitcher switcher;
  /**
   * 0 for the all-forms page, k for forms[k - 1]; the valid range is 0 to forms.length.
   */
  int formIndex;
  String[] forms;
  Dictionary dictionary;
  HashMap formsMap;
  private GestureDetector gestureDetector;
  private SwitcherListener fillingListener;
  private ImageView prevButton;
  private ImageView nextButton;
  WordItem wordItem;

  public MorphoFormsActivity()
  {
    formsMap = new HashMap();
  }

  private void setupViews()
  {
    // Two pages are added, the number of children a ViewSwitcher holds; each gets the shared
    // gesture detector and filling listener.
    for (int i = 0; i < 2; i++)
    {
      SwitcherLayout page = (SwitcherLayout)getLayoutInflater().inflate(R.layout.theme_web_view, null);
      page.setGestureDetector(gestureDetector);
      page.setFillingListener(fillingListener);
      applyBackgroundColor(page, this);
      this.switcher.addView(page, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      ((WebView)page.findViewById(R.id.translate_web)).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }
    // The first content is loaded into the next page, and showNext then makes it current. With a
    // single form that page loses its gesture detector, since index 0 already lists the form.
    SwitcherLayout nextPage = (SwitcherLayout)switcher.getNextView();
    nextPage.setGestureDetector(forms.length == 1 ? null : gestureDetector);
    ((WebView)nextPage.findViewById(R.id.translate_web)).loadDataWithBaseURL("file:///", new MorphoFormsHtml(this).buildHtml(word, forms), "text/html", "utf-8", null);
    updateArrows();
    this.switcher.showNext();
  }

  // Moves to the neighbouring form; shows it in the current page or on the next one
  static void showForm(MorphoFormsActivity activity, NavigationDirection direction, boolean inPlace)
  {
    // There is no bounds check here, so callers must keep formIndex within 0 to forms.length.
    // Example: with forms a, b, c, moving forward from 1 gives 2 and shows b alone.
    activity.formIndex += direction == NavigationDirection.FORWARD ? 1 : -1;
    WebView webView;
    // In place, the visible page is reloaded and the title and arrows update at once; otherwise
    // the next page is loaded and switched to, and MorphoFormsRefresher runs 250 ms later.
    if (inPlace)
    {
      webView = (WebView)activity.switcher.getCurrentView().findViewById(R.id.translate_web);
      activity.updateTitle();
      activity.updateArrows();
    }
    else
    {
      webView = (WebView)activity.switcher.getNextView().findViewById(R.id.translate_web);
      new Handler().postDelayed(new MorphoFormsRefresher(activity), 250L);
      activity.switcher.showNext();
    }
    webView.loadDataWithBaseURL("file:///", new MorphoFormsHtml(activity).buildHtml(activity.word, activity.formIndex == 0 ? activity.forms : new String[] { activity.forms[(activity.formIndex - 1)] }), "text/html", "utf-8", null);
  }

  final void updateTitle()
  {
    if (formIndex == 0)
    {
      setTitle(R.string.shdd_morphoforms);
      return;
    }
    setTitleText(forms[formIndex - 1]);
  }

  final void updateArrows()
  {
    // With a single form the arrows keep the visibility set by the layout.
    if (forms.length != 1)
    {
      // INVISIBLE keeps the space; with 3 forms next hides at index 3.
      prevButton.setVisibility(formIndex > 0 ? View.VISIBLE : View.INVISIBLE);
      nextButton.setVisibility(formIndex >= forms.length ? View.INVISIBLE : View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    int i = 0;
    super.onCreate(savedInstanceState);
    wordItem = AppSettings.getCurrentWord();
    // Without a current word the activity finishes before any layout is set, and the same happens
    // below when no dictionary is found.
    if (wordItem == null)
    {
      finish();
      return;
    }
    String text = wordItem.getText();
    ListHeader header = wordItem.getListHeader();
    // A lone form whose word differs from the shown text, ignoring case, gives the heading.
    if (header.forms.length == 1 && !text.equalsIgnoreCase(header.forms[0].word))
      word = header.forms[0].word;
    else
      word = text;
    // Form names are merged without duplicates in first-seen order: forms with names [a, b] and
    // [b, c] give a, b, c.
    ArrayList<String> formNames = new ArrayList<String>();
    for (WordForm wordForm : header.forms)
    {
      String[] names = wordForm.formNames;
      int count = names.length;
      for (int j = 0; j < count; j++)
      {
        String name = names[j];
        if (!formNames.contains(name))
          formNames.add(name);
      }
    }
    forms = new String[formNames.size()];
    while (i < forms.length)
    {
      forms[i] = formNames.get(i);
      i++;
    }
    dictionary = ((LaunchApplication)getApplicationContext()).getSession(this).getDictionaryFor(wordItem);
    if (dictionary == null)
    {
      finish();
      return;
    }
    // The title feature must come before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.morphoforms_activity);
    setTitle(R.string.shdd_morphoforms);
    prevButton = ((ImageView)findViewById(R.id.prev));
    prevButton.setOnClickListener(new PrevFormClickListener(this));
    nextButton = ((ImageView)findViewById(R.id.next));
    nextButton.setOnClickListener(new NextFormClickListener(this));
    switcher = ((ViewSwitcher)findViewById(R.id.switcher));
    gestureDetector = new GestureDetector(this, new FormGestureListener(this));
    fillingListener = new FormFillingListener(this);
    setupViews();
  }
}
