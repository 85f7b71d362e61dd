/*
 * Asks the input method again to show the keyboard for the find editor. show() posts this 200 ms
 * after its own direct request.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class ShowKeyboardRunnable
  implements Runnable
{
  final FindOnPageController controller;

  ShowKeyboardRunnable(FindOnPageController controller) {
    this.controller = controller;
  }
  
  public final void run()
  {
    this.controller.inputMethodManager.showSoftInput(this.controller.editText, 0);
  }
}
