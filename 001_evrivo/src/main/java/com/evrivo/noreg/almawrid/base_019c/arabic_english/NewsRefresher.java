/*
 * Runnable that refreshes the news screen's title each time it runs.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class NewsRefresher implements Runnable {
   final NewsActivity activity;

   NewsRefresher(NewsActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.updateTitle();
   }
}
