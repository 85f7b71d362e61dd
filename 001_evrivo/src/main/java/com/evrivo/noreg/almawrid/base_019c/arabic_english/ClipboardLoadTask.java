/*
 * Builds the highlighted clipboard text off the main thread and then shows it. doInBackground
 * stores highlightWords(word, items) in clipboardText and returns it. onPostExecute, on the UI
 * thread, passes that same object to showText.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

final class ClipboardLoadTask extends AsyncTask
{

  public ClipboardLoadTask(ClipboardActivity activity, 
		  String word, ArrayList items)
  {
	  this.activity = activity;
	  this.word = word;
	  this.items = items;
  }
  
  private ArrayList items;
  
  private String word;

final ClipboardActivity activity;

  
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    activity.clipboardText = activity.highlightWords(this.word, this.items);
    return activity.clipboardText;
  }
  
  protected final void onPostExecute(Object paramObject)
  {
    super.onPostExecute(paramObject);
    activity.showText((SpannableStringBuilder)paramObject);
  }
}
