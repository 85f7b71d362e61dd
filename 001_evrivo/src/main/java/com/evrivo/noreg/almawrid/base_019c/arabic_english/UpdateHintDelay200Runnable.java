/*
 * Same hint fitting as the 100 ms runnable: the find_on_page text is trimmed from the end until
 * its measured width fits the editor's inner width. updateHint posts this one 200 ms later.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class UpdateHintDelay200Runnable
  implements Runnable
{
  final FindOnPageController controller;

  UpdateHintDelay200Runnable(FindOnPageController paramFindOnPageController) {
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
    // If even one character does not fit, the untrimmed text is used instead of an empty hint.
    controller.editText.setHint(str1.length() <= 0 ? str2 : str1);
  }
}
