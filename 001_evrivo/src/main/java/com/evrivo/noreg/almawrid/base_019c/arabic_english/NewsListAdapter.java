/*
 * Feeds news from a database cursor into an expandable list. Each group is one item with exactly
 * one child, which shows the item's HTML body in a WebView. getGroup builds a new NewsItem from
 * the cursor row on every call, so the cursor is the only data source. Expanding a group collapses
 * the group expanded before it and marks an unread item read in the database. It then swaps in a
 * freshly queried cursor, closing the old one, and posts ScrollToGroupTask to select the group 200
 * ms later.
 */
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

public final class NewsListAdapter extends BaseExpandableListAdapter {
   final NewsActivity activity;
   private Set seenIds = new HashSet();
   /**
    * One link client is shared by every body WebView, so its newsId reflects only the most
    * recently bound item.
    */
   private ExternalLinkClient webClient = new ExternalLinkClient(this);
   public final int type;
   /**
    * Starts at -1; after each expansion it holds the last expanded group position.
    */
   private int expandedPosition;
   private Cursor cursor;

   public NewsListAdapter(NewsActivity activity, Cursor cursor) {
      this.activity = activity;
      this.type = 0;
      this.expandedPosition = -1;
      this.cursor = cursor;
   }

   public final Cursor getCursor() {
      return this.cursor;
   }

   public final Object getChild(int groupPosition, int childPosition) {
      // A group's only child is the group's own item.
      return this.getGroup(groupPosition);
   }

   public final long getChildId(int groupPosition, int childPosition) {
      return 0L;
   }

   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      NewsBodyHolder holder;
      if(convertView == null) {
         convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_news_body, null);
         holder = new NewsBodyHolder(this.activity, convertView);
         convertView.setTag(holder);
      } else {
         holder = (NewsBodyHolder)convertView.getTag();
      }

      NewsItem item = (NewsItem)this.getGroup(groupPosition);
      // Loading about:blank and clearing the cache first makes a recycled WebView start empty
      // before the new body loads.
      holder.body.loadUrl("about:blank");
      holder.body.clearCache(true);
      holder.body.loadDataWithBaseURL("fake://", item.getBody(), "text/html", "UTF-8", null);
      holder.body.setWebViewClient(this.webClient);
      holder.body.setBackgroundColor(ThemeUtils.getThemeColor(this.activity.getApplicationContext()));
      this.webClient.newsId = item.getId();
      return convertView;
   }

   public final int getChildrenCount(int groupPosition) {
      return 1;
   }

   public final Object getGroup(int groupPosition) {
      NewsItem item;
      // Returns null when the position lies outside the cursor. Columns are looked up by name on
      // each call, and is_read equal to 1 means read.
      if(this.cursor.moveToPosition(groupPosition)) {
         item = new NewsItem(this.cursor.getInt(this.cursor.getColumnIndex("id")), this.cursor.getLong(this.cursor.getColumnIndex("date")), this.cursor.getString(this.cursor.getColumnIndex("body")), this.cursor.getString(this.cursor.getColumnIndex("title")), this.cursor.getString(this.cursor.getColumnIndex("locale")), this.cursor.getInt(this.cursor.getColumnIndex("is_read")) == 1);
      } else {
         item = null;
      }

      return item;
   }

   public final int getGroupCount() {
      // A null cursor counts as an empty list.
      return this.cursor == null?0:this.cursor.getCount();
   }

   public final long getGroupId(int groupPosition) {
      // The stable ids required by hasStableIds are the news id column. A position outside the
      // cursor makes getGroup return null, and this cast then throws.
      return ((NewsItem)this.getGroup(groupPosition)).getId();
   }

   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      NewsGroupHolder holder;
      if(convertView == null) {
         convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_news_title, null);
         holder = new NewsGroupHolder(this.activity, convertView);
         convertView.setTag(holder);
      } else {
         holder = (NewsGroupHolder)convertView.getTag();
      }

      NewsItem item = (NewsItem)this.getGroup(groupPosition);
      holder.title.setText(item.getTitle());
      holder.date.setText(this.activity.dateFormat.format(new Date(item.getDate())));
      // The indicator is visible only for unread items and gone once read.
      if(!item.isRead()) {
         holder.readIndicator.setVisibility(View.VISIBLE);
         holder.readIndicator.setImageResource(R.drawable.indicator_news_read);
      } else {
         holder.readIndicator.setVisibility(View.GONE);
      }

      return convertView;
   }

   public final boolean hasStableIds() {
      return true;
   }

   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return false;
   }

   public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   public final void onGroupExpanded(int groupPosition) {
      // Collapses the previously expanded group only when there is more than one group and the
      // position changed. On the first expansion the value passed is -1.
      if(this.getGroupCount() > 1 && this.expandedPosition != groupPosition) {
         this.activity.getExpandableListView().collapseGroup(this.expandedPosition);
      }

      NewsItem item = (NewsItem)this.getGroup(groupPosition);
      // Only unread items touch the database. The item is marked read and stored, the news is
      // queried again for the locale's language, and the old cursor is closed before the new one
      // replaces it.
      if(!item.isRead()) {
         item.markRead();
         this.activity.dbHelper.markAsRead(item);
         Cursor newCursor = this.activity.dbHelper.queryNews(this.activity.locale.getLanguage());
         if(this.cursor != null) {
            this.cursor.close();
         }

         this.cursor = newCursor;
      }

      // Records the position, then posts a selection of this group 200 ms later on the current
      // thread's Handler.
      this.expandedPosition = groupPosition;
      (new Handler()).postDelayed(new ScrollToGroupTask(this, groupPosition), 200L);
   }
}
