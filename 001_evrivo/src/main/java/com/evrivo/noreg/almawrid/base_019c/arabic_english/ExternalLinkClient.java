package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkClient extends WebViewClient {
   int loadCount;
   final NewsListAdapter adapter;

   public ExternalLinkClient(NewsListAdapter var1) {
      this.adapter = var1;
   }

   /**
    * Every link in a news body opens through ACTION_VIEW, and returning true keeps the WebView
    * from loading it itself. A link that no installed app opens does nothing.
    */
   public final boolean shouldOverrideUrlLoading(WebView var1, String var2) {
      try {
         this.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(var2)));
      } catch (ActivityNotFoundException var3) {
         var3.printStackTrace();
      }
      return true;
   }
}
