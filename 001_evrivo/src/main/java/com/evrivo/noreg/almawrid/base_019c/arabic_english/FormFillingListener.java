package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.widget.SwitcherListener;

/**
 * A swipe on the form pages brings the neighbouring form table in on the other page, while there
 * is one in that direction.
 */
final class FormFillingListener implements SwitcherListener {

  final MorphoFormsActivity activity;

  FormFillingListener(MorphoFormsActivity activity) {
    this.activity = activity;
  }

  public final void onSwitch(boolean forward, float distance) {
    if (forward ? activity.formIndex < activity.forms.length : activity.formIndex > 0) {
      MorphoFormsActivity.showForm(activity, NavigationDirection.fromDirection(forward), false);
    }
  }
}
