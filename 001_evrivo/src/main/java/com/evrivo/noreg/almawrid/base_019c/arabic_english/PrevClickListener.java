/*
 * On a click, asks the find controller for the previous match by calling findStep(false),
 * mirroring NextClickListener.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

final class PrevClickListener
  implements View.OnClickListener
{
  final FindOnPageController controller;

  PrevClickListener(FindOnPageController controller) {
    this.controller = controller;
  }
  
  public final void onClick(View v)
  {
    controller.findStep(false);
  }
}
