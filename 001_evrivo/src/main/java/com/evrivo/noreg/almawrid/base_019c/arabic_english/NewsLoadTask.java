/*
 * Loads the news list with a progress view shown. In the background it asks the database helper to
 * update news unless told to skip. Back on the UI thread it hides progress, and builds a new
 * adapter on a fresh cursor when the update was not skipped. It then installs the adapter and
 * expands the item named by the news_id intent extra.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

final class NewsLoadTask extends AsyncTask {
   final NewsActivity activity;

   NewsLoadTask(NewsActivity activity) {
      this(activity, (byte)0);
   }

   private NewsLoadTask(NewsActivity activity, byte nothing) {
      this.activity = activity;
   }

   private Boolean syncNews(Boolean... skipUpdate) {
      // params[0] is the skip flag. It is returned unchanged, so onPostExecute knows whether to
      // build a new adapter.
      boolean skip = skipUpdate[0].booleanValue();
      if(!skip) {
         try {
            if(false) {
               throw (IOException)null;
            }

            // An IOException from updateNews is only printed, and the list is still rebuilt from
            // whatever the database holds.
            this.activity.dbHelper.updateNews();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return Boolean.valueOf(skip);
   }

   protected final Object doInBackground(Object[] params) {
      return this.syncNews((Boolean[])params);
   }

   protected final void onPostExecute(Object result) {
      Boolean skipped = (Boolean)result;
      super.onPostExecute(skipped);
      this.activity.findViewById(R.id.progress).setVisibility(View.GONE);
      // When the update was skipped, the existing adapter is reinstalled as is, and it may be
      // null.
      if(!skipped.booleanValue()) {
         if(this.activity.adapter != null) {
            // The old adapter's cursor is closed before the new adapter takes a fresh one.
            this.activity.adapter.getCursor().close();
         }

         this.activity.adapter = new NewsListAdapter(this.activity, this.activity.dbHelper.queryNews(this.activity.locale.getLanguage()));
      }

      this.activity.setListAdapter(this.activity.adapter);
      int newsId = this.activity.getIntent().getIntExtra("news_id", -1);
      if(newsId != -1) {
         int count = this.activity.adapter.getGroupCount();

         // The loop does not stop at a match, so every group with that id is expanded and
         // selected.
         for(int i = 0; i < count; ++i) {
            if(this.activity.adapter.getGroupId(i) == newsId) {
               this.activity.getExpandableListView().expandGroup(i);
               this.activity.getExpandableListView().setSelection(i);
            }
         }
      }

      // The extra is removed so a later load does not expand the same item again.
      this.activity.getIntent().removeExtra("news_id");
   }

   protected final void onPreExecute() {
      this.activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
   }

   protected final void onProgressUpdate(Object[] values) {
   }
}
