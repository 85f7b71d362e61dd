package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.widget.SwitcherListener;

final class TranslateSwitcherListener implements SwitcherListener
{
  final TranslateActivity activity;

  TranslateSwitcherListener(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
  }

  /**
   * Acts only when the activity allows that direction. true navigates FORWARD and false BACK.
   */
  public final void onSwitch(boolean paramBoolean, float paramFloat)
  {
    if (this.activity.hasAdjacentWord(paramBoolean))
    {
      this.activity.prepareSwitchAnimation(paramBoolean, paramFloat);
      this.activity.navigateTo(NavigationDirection.fromDirection(paramBoolean));
    }
  }
}
