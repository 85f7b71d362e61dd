/*
 * Runnable that selects the stored group position in the news list when run, scrolling that group
 * into view.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class ScrollToGroupTask implements Runnable {
   final NewsListAdapter adapter;
   final int position;

   ScrollToGroupTask(NewsListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public final void run() {
      this.adapter.activity.getExpandableListView().setSelection(this.position);
   }
}
