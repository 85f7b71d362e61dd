package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

/**
 * The left arrow shows the previous form table in the page on screen.
 */
final class PrevFormClickListener implements View.OnClickListener {

  final MorphoFormsActivity activity;

  PrevFormClickListener(MorphoFormsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    MorphoFormsActivity.showForm(activity, NavigationDirection.BACK, true);
  }
}
