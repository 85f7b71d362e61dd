package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The clipboard hand-over: text copied in another app since the dictionary last looked at the
 * clipboard is offered for translation when some of its words are in the dictionary. The text
 * seen last is kept in the default preferences as "clipboard_word", which the tab screen records
 * first, so the clipboard found at the first start counts as seen.
 */
public final class ClipboardHelper {

    /**
     * @param consume whether the clipboard text then counts as seen, so it is not offered again
     * @return whether the clipboard holds new text with words of the dictionary
     */
    public static boolean hasPendingWord(Context context, MainController session, boolean consume) {
        return !findWords(context, session, consume).isEmpty();
    }

    /**
     * @return the clipboard text, "" when it holds none
     */
    static String getText(Context context) {
        CharSequence text = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Looks the words of new clipboard text up in the dictionary of the text's language (which
     * becomes the current list, as for shared text).
     *
     * @return the words found, in the order of the text; none when the text is not new
     */
    static ArrayList<String> findWords(Context context, MainController session, boolean consume) {
        ArrayList<String> words = new ArrayList<String>();
        String text = getText(context).trim();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (text.length() == 0 || !preferences.contains("clipboard_word")
                || text.equals(preferences.getString("clipboard_word", "").trim()))
            return words;
        if (consume)
            preferences.edit().putString("clipboard_word", text).commit();
        Dictionary dictionary = session.getDictionary();
        dictionary.loadWord(text);
        StringTokenizer tokenizer = new StringTokenizer(text, " .,!?;:()~/[]<>\n");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (AppUtils.hasMatch(dictionary.lookupWord(token, -1, true)))
                words.add(token);
        }
        return words;
    }
}
