/*
 * Reacts to download broadcasts for the preference screen: a completion runs the shared download
 * handler and then refreshes the components preference.
 */
package com.evrivo.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrivo.core.AppUtils;

final class DownloadReceiver extends BroadcastReceiver {
  final PreferenceBaseActivity activity;

  DownloadReceiver(PreferenceBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_COMPLETE")) {
      AppUtils.onDownloadComplete(this.activity);
      this.activity.updateComponentsPref();
    }

    // The receiver stays registered only for update broadcasts; any other action, completion
    // included, unregisters it.
    if (!(intent.getAction().equals("com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_UPDATE")))
      context.unregisterReceiver(this);
  }
}
