package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * Selects the given group position in the news list, scrolling it into view.
 */
final class ScrollToGroupTask implements Runnable {
   final NewsListAdapter adapter;
   final int position;

   ScrollToGroupTask(NewsListAdapter var1, int var2) {
      this.adapter = var1;
      this.position = var2;
   }

   public final void run() {
      this.adapter.activity.getExpandableListView().setSelection(this.position);
   }
}
