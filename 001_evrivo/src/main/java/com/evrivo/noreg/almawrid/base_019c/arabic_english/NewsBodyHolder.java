package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.view.View;
import android.webkit.WebView;

public final class NewsBodyHolder {
   final NewsActivity activity;
   WebView body;

   /**
    * Caches the row's body WebView and fails at once when the layout lacks it.
    */
   public NewsBodyHolder(NewsActivity var1, View var2) {
      this.activity = var1;
      this.body = (WebView)var2.findViewById(R.id.body);
      if(this.body == null) {
         throw new IllegalArgumentException("View must contain text view with id \'body\'");
      }
   }
}
