/*
 * Broadcast receiver the provider registers for download completion; on the matching action it
 * discards the provider's translation engine and builds a new one.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.flash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Compared with equals, so only this exact action string triggers a rebuild.
     */
    static final String ACTION_DOWNLOAD_COMPLETE = "com.evrivo" + ".noreg" + ".almawrid" + ".base_019c" + ".arabic_english" + "." + "ACTION_DOWNLOAD_COMPLETE";

    final FlashCardContentProvider provider;

    DownloadCompleteReceiver(FlashCardContentProvider flashCardContentProvider) {
        provider = flashCardContentProvider;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Drops the engine and rebuilds it, so later queries use the downloaded data. A running
        // query finishes first.
        if (intent.getAction().equals(ACTION_DOWNLOAD_COMPLETE)) {
            synchronized (provider) {
                provider.translator = null;
                // If the rebuild fails, translator stays null and the next query calls
                // ensureTranslator again.
                provider.ensureTranslator();
            }
        }
    }
}
