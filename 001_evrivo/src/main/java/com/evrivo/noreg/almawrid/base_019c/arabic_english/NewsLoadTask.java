package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

/**
 * Syncs news into the database in the background, then binds the list and opens the item named by
 * the news_id extra.
 */
final class NewsLoadTask extends AsyncTask {
   final NewsActivity activity;

   NewsLoadTask(NewsActivity var1) {
      this(var1, (byte)0);
   }

   private NewsLoadTask(NewsActivity var1, byte var2) {
      this.activity = var1;
   }

   /**
    * An argument of true skips the update. The result echoes the flag, so onPostExecute rebuilds
    * the adapter only after a sync. An IOException is logged, and the list is still rebuilt from
    * the database.
    */
   private Boolean syncNews(Boolean... var1) {
      boolean var2 = var1[0].booleanValue();
      if(!var2) {
         try {
            if(false) {
               throw (IOException)null;
            }

            this.activity.dbHelper.updateNews();
         } catch (IOException var4) {
            var4.printStackTrace();
         }
      }

      return Boolean.valueOf(var2);
   }

   protected final Object doInBackground(Object[] var1) {
      return this.syncNews((Boolean[])var1);
   }

   protected final void onPostExecute(Object var1) {
      Boolean var2 = (Boolean)var1;
      super.onPostExecute(var2);
      this.activity.findViewById(R.id.progress).setVisibility(View.GONE);
      // After a sync, the old adapter's cursor is closed before a new adapter is built over a
      // fresh query.
      if(!var2.booleanValue()) {
         if(this.activity.adapter != null) {
            NewsListAdapter var7 = this.activity.adapter;
            var7.getCursor().close();
         }

         this.activity.adapter = new NewsListAdapter(this.activity, this.activity.dbHelper.queryNews(this.activity.locale.getLanguage()));
      }

      this.activity.setListAdapter(this.activity.adapter);
      // -1 means no item was requested. The extra is removed afterwards so that a later run does
      // not reopen the item.
      int var3 = this.activity.getIntent().getIntExtra("news_id", -1);
      if(var3 != -1) {
         int var4 = this.activity.adapter.getGroupCount();

         for(int var5 = 0; var5 < var4; ++var5) {
            // Matches by news id, since group ids are news ids.
            if(this.activity.adapter.getGroupId(var5) == (long)var3) {
               this.activity.getExpandableListView().expandGroup(var5);
               this.activity.getExpandableListView().setSelection(var5);
            }
         }
      }

      this.activity.getIntent().removeExtra("news_id");
   }

   protected final void onPreExecute() {
      this.activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
   }

   protected final void onProgressUpdate(Object[] var1) {
   }
}
