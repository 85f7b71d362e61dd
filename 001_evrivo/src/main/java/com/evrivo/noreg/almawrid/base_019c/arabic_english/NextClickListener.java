/*
 * On a click, steps the find controller to the next match by calling findStep(true).
 * PrevClickListener is its mirror.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;

final class NextClickListener
  implements View.OnClickListener
{
  final FindOnPageController controller;

  NextClickListener(FindOnPageController controller) {
    this.controller = controller;
  }
  
  public final void onClick(View v)
  {
    controller.findStep(true);
  }
}
