/*
 * Fits the find_on_page hint to the editor by dropping trailing characters until the measured
 * width is at most the width minus both paddings. updateHint posts this at once, before the
 * delayed copies.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class UpdateHintRunnable
  implements Runnable
{
  final FindOnPageController controller;

  UpdateHintRunnable(FindOnPageController paramFindOnPageController) {
    this.controller = paramFindOnPageController;
  }
  
  public final void run()
  {
    String str2 = controller.activity.getString(R.string.find_on_page);
    String str1 = str2;
    // Shorten the hint until it fits into the editor
    do
    {
      if ((Math.ceil(controller.editText.getPaint().measureText(str1)) <= controller.editText.getWidth() - controller.editText.getPaddingLeft() - controller.editText.getPaddingRight()) || (str1.length() <= 0)) {
        break;
      }
      str1 = str1.substring(0, str1.length() - 1);
    } while (str1.length() > 0);
    // An empty result falls back to the full text, so the hint is never set blank here.
    controller.editText.setHint(str1.length() <= 0 ? str2 : str1);
  }
}
