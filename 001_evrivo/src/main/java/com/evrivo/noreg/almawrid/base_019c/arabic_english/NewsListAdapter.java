package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evrivo.core.ThemeUtils;
import com.evrivo.news.NewsItem;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Each group is one news row of the cursor with exactly one child, the HTML body. Expanding one
 * group collapses the previous one.
 */
public final class NewsListAdapter extends BaseExpandableListAdapter {
   final NewsActivity activity;
   private Set seenIds = new HashSet();
   private ExternalLinkClient webClient = new ExternalLinkClient(this);
   public final int type;
   private int expandedPosition;
   private Cursor cursor;

   public NewsListAdapter(NewsActivity var1, Cursor var2) {
      this.activity = var1;
      this.type = 0;
      this.expandedPosition = -1;
      this.cursor = var2;
   }

   public final Cursor getCursor() {
      return this.cursor;
   }

   /**
    * The single child carries the same NewsItem as its group.
    */
   public final Object getChild(int var1, int var2) {
      return this.getGroup(var1);
   }

   public final long getChildId(int var1, int var2) {
      return 0L;
   }

   public final View getChildView(int var1, int var2, boolean var3, View var4, ViewGroup var5) {
      NewsBodyHolder var6;
      if(var4 == null) {
         var4 = this.activity.getLayoutInflater().inflate(R.layout.list_item_news_body, (ViewGroup)null);
         var6 = new NewsBodyHolder(this.activity, var4);
         var4.setTag(var6);
      } else {
         var6 = (NewsBodyHolder)var4.getTag();
      }

      NewsItem var8 = (NewsItem)this.getGroup(var1);
      // The recycled WebView is blanked and its cache cleared before the new body loads, so the
      // previous item's page is dropped.
      var6.body.loadUrl("about:blank");
      var6.body.clearCache(true);
      var6.body.loadDataWithBaseURL("fake://", var8.getBody(), "text/html", "UTF-8", (String)null);
      var6.body.setWebViewClient(this.webClient);
      var6.body.setBackgroundColor(ThemeUtils.getThemeColor(this.activity.getApplicationContext()));
      // This client is shared by every row, so the field holds the id of the last bound body.
      this.webClient.loadCount = var8.getId();
      return var4;
   }

   public final int getChildrenCount(int var1) {
      return 1;
   }

   /**
    * Builds a fresh NewsItem on every call and returns null when the cursor cannot move to the
    * position.
    */
   public final Object getGroup(int var1) {
      NewsItem var4;
      if(this.cursor.moveToPosition(var1)) {
         Cursor var2 = this.cursor;
         int var3 = var2.getInt(var2.getColumnIndex("id"));
         var4 = new NewsItem(var3, var2.getLong(var2.getColumnIndex("date")), var2.getString(var2.getColumnIndex("body")), var2.getString(var2.getColumnIndex("title")), var2.getString(var2.getColumnIndex("locale")), var2.getInt(var2.getColumnIndex("is_read")) == 1);
      } else {
         var4 = null;
      }

      return var4;
   }

   public final int getGroupCount() {
      // A null cursor counts as an empty list.
      return this.cursor == null?0:this.cursor.getCount();
   }

   /**
    * Group ids are news ids, which hasStableIds and the news_id lookup depend on.
    */
   public final long getGroupId(int var1) {
      return ((NewsItem)this.getGroup(var1)).getId();
   }

   public final View getGroupView(int var1, boolean var2, View var3, ViewGroup var4) {
      NewsGroupHolder var5;
      if(var3 == null) {
         var3 = this.activity.getLayoutInflater().inflate(R.layout.list_item_news_title, (ViewGroup)null);
         var5 = new NewsGroupHolder(this.activity, var3);
         var3.setTag(var5);
      } else {
         var5 = (NewsGroupHolder)var3.getTag();
      }

      NewsItem var6 = (NewsItem)this.getGroup(var1);
      var5.title.setText(var6.getTitle());
      var5.date.setText(this.activity.dateFormat.format(new Date(var6.getDate())));
      String var7 = "item id = " + var6.getId() + " is read = " + var6.isRead();
      // The indicator is visible only for unread items and gone once read.
      if(!var6.isRead()) {
         var5.readIndicator.setVisibility(View.VISIBLE);
         var5.readIndicator.setImageResource(R.drawable.indicator_news_read);
      } else {
         var5.readIndicator.setVisibility(View.GONE);
      }

      return var3;
   }

   public final boolean hasStableIds() {
      return true;
   }

   public final boolean isChildSelectable(int var1, int var2) {
      return false;
   }

   public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   public final void onGroupExpanded(int var1) {
      // Collapses the previously open group, skipped when the list has only one group or the same
      // group is reopened.
      if(this.getGroupCount() > 1 && this.expandedPosition != var1) {
         this.activity.getExpandableListView().collapseGroup(this.expandedPosition);
      }

      NewsItem var2 = (NewsItem)this.getGroup(var1);
      // Marking read updates the database, then swaps in a freshly queried cursor. The old cursor
      // is closed only after the new one exists.
      if(!var2.isRead()) {
         var2.markRead();
         this.activity.dbHelper.markAsRead(var2);
         String var4 = "item id = " + var2.getId() + " is read = " + var2.isRead();
         Cursor var3 = this.activity.dbHelper.queryNews(this.activity.locale.getLanguage());
         if(this.cursor != null) {
            this.cursor.close();
         }

         this.cursor = var3;
      }

      // Selection is posted 200 ms later, after the expansion itself has been handled.
      this.expandedPosition = var1;
      (new Handler()).postDelayed(new ScrollToGroupTask(this, var1), 200L);
   }
}
