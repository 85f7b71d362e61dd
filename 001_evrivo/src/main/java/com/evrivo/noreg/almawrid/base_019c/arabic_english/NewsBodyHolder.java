/*
 * View holder for an expanded news item. It caches the body WebView and throws
 * IllegalArgumentException when the inflated view has no R.id.body.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;
import android.webkit.WebView;

public final class NewsBodyHolder {
   final NewsActivity activity;
   WebView body;

   public NewsBodyHolder(NewsActivity activity, View view) {
      this.activity = activity;
      this.body = (WebView)view.findViewById(R.id.body);
      if(this.body == null) {
         throw new IllegalArgumentException("View must contain text view with id \'body\'");
      }
   }
}
