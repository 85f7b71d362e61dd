package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

/**
 * The right arrow shows the next form table in the page on screen.
 */
final class NextFormClickListener implements View.OnClickListener {

  final MorphoFormsActivity activity;

  NextFormClickListener(MorphoFormsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    MorphoFormsActivity.showForm(activity, NavigationDirection.FORWARD, true);
  }
}
