package com.evrivo.core;

import android.app.Activity;
import android.content.Intent;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.Start;

/**
 * Takes the app back through its loading start, as on a return from another app: Start then
 * translates a word that app left on the clipboard, as at a launcher start, or opens the tab
 * screen again.
 */
public final class DictionaryLoader {

    /**
     * @param controller the session, which Start finds loaded
     * @param force whether Start loads the engine again, as for "force"
     * @param finish whether the calling screen closes, Start opening the tab screen anew
     */
    public static void launch(Activity activity, MainController controller, boolean force, boolean finish) {
        activity.startActivity(new Intent(activity, Start.class).putExtra("force", force));
        if (finish)
            activity.finish();
    }
}
