package com.evrivo.core;

import android.app.Activity;
import android.content.Intent;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.ClipboardActivity;

import java.util.ArrayList;

/**
 * Translates the clipboard: new clipboard text with words of the dictionary opens in the
 * clipboard screen, its words as links, the first one translated.
 */
public final class BufferTranslator {

    /**
     * @param consume whether the clipboard text then counts as seen, so it is not offered again
     */
    public static void translate(Activity activity, MainController session, boolean consume) {
        String text = ClipboardHelper.getText(activity).trim();
        ArrayList<String> words = ClipboardHelper.findWords(activity, session, consume);
        if (!words.isEmpty())
            activity.startActivity(new Intent(activity, ClipboardActivity.class).putExtra("word", text).putExtra("list", words));
    }
}
