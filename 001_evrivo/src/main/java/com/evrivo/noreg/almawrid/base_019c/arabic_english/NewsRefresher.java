package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * Runnable that only refreshes the news activity's title.
 */
final class NewsRefresher implements Runnable {
   final NewsActivity activity;

   NewsRefresher(NewsActivity var1) {
      this.activity = var1;
   }

   public final void run() {
      this.activity.updateTitle();
   }
}
