package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkClient extends WebViewClient {
   int newsId;
   final NewsListAdapter adapter;

   public ExternalLinkClient(NewsListAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Every link in a news body opens through ACTION_VIEW, and returning true keeps the WebView
    * from loading it itself. A link that no installed app opens does nothing.
    */
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      try {
         this.adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (ActivityNotFoundException e) {
         e.printStackTrace();
      }
      return true;
   }
}
