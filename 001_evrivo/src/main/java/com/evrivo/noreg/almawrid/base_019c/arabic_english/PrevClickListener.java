package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

final class PrevClickListener
  implements View.OnClickListener
{
  final FindOnPageController controller;

  PrevClickListener(FindOnPageController paramFindOnPageController) {
    this.controller = paramFindOnPageController;
  }
  
  public final void onClick(View paramView)
  {
    // false is the backward direction of findStep.
    controller.findStep(false);
  }
}
