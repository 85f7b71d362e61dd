/*
 * Turns a switch gesture into navigation. Only when the activity has a word in that direction does
 * it prepare the animation with the gesture distance, then navigate FORWARD or BACK.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.widget.SwitcherListener;

final class TranslateSwitcherListener implements SwitcherListener
{
  final TranslateActivity activity;

  TranslateSwitcherListener(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
  }

  public final void onSwitch(boolean forward, float distance)
  {
    if (this.activity.hasAdjacentWord(forward))
    {
      this.activity.prepareSwitchAnimation(forward, distance);
      this.activity.navigateTo(NavigationDirection.fromDirection(forward));
    }
  }
}
