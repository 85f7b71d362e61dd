/*
 * Runnable that updates the forms screen's title and then its arrow controls each time it runs.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class MorphoFormsRefresher implements Runnable {
   final MorphoFormsActivity activity;

   MorphoFormsRefresher(MorphoFormsActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.updateTitle();
      this.activity.updateArrows();
   }
}
