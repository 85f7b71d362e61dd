/*
 * View holder for a news title row. It looks up the title, date and read-indicator views once, so
 * a reused row skips the findViewById calls.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NewsGroupHolder {
   TextView title;
   TextView date;
   ImageView readIndicator;
   final NewsActivity activity;

   public NewsGroupHolder(NewsActivity activity, View view) {
      this.activity = activity;
      this.title = (TextView)view.findViewById(R.id.title);
      this.date = (TextView)view.findViewById(R.id.date);
      this.readIndicator = (ImageView)view.findViewById(R.id.indicator_read);
      // Only title and date are checked, so readIndicator can stay null if the layout lacks
      // indicator_read.
      if(this.title == null || this.date == null) {
         throw new IllegalArgumentException("View must contain text view\'s with id \'title\' and \'date\'");
      }
   }
}
