/*
 * Three callbacks: onStart, onEnd, and onWordChosen, which receives the chosen WordItem.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.WordItem;

public abstract interface WordSelectionListener
{
  public abstract void onEnd();
  
  public abstract void onStart();
  
  public abstract void onWordChosen(WordItem item);
}
