package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evrivo.settings.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widget app asks the main app's WidgetProvider for a word, as WidgetWord.getFromEvriVo
 * does, and decodes the definition as its Hex and WordWrap.createDefinition do.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetDataTest {

    /** The definition of the last query, with its spans. */
    private static Spanned definition;

    /**
     * One widget query; its row as the widget reads it: title, definition text, dict_uri path and
     * the entry index the dict_uri carries; null when the provider answers with no row.
     */
    private static String[] query(String path) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.evrivo.noreg.almawrid.base_019c.arabic_english.widget/" + path), null, null, null, null);
        try {
            if (!cursor.moveToFirst())
                return null;
            String hex = cursor.getString(cursor.getColumnIndex("definition"));
            byte[] raw = new byte[hex.length() / 2];
            for (int i = 0; i < raw.length; i++)
                raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(raw, 0, raw.length);
            parcel.setDataPosition(0);
            definition = (Spanned) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
            parcel.recycle();
            Uri dictUri = Uri.parse(cursor.getString(cursor.getColumnIndex("dict_uri")));
            return new String[] { cursor.getString(cursor.getColumnIndex("title")), definition.toString(),
                    dictUri.getPath(), dictUri.getQueryParameter("id") };
        } finally {
            cursor.close();
        }
    }

    @Test
    public void widgetGetsAWordOfItsDirection() throws Exception {
        AppRunner.installBase();
        String[] word = query("1");
        assertEquals("/1", word[2]);
        assertFalse(word[1], word[1].isEmpty() || word[1].startsWith(word[0]));
        // The dict_uri names the entry shown, which Start opens when the widget is tapped.
        assertArrayEquals(word, query("1/" + word[3]));
    }

    @Test
    public void listAndWordRules() throws Exception {
        // Without a base there is no row.
        AppRunner.removeBase();
        assertNull(query("0"));
        AppRunner.installBase();
        // The headword and the separators after it are left out of the definition.
        assertArrayEquals(new String[] { "جَمِيل", "jamīl\nadj. beautiful\nsee: beautiful", "/0", "3" }, query("0/3"));
        // Its styles travel with it: the label's colour.
        int label = definition.toString().indexOf("adj.");
        assertEquals(0xFF2E7D32, definition.getSpans(label, label + 4, ForegroundColorSpan.class)[0].getForegroundColor());
        // An index past the list or no number gives some word of the list.
        for (String path : new String[] { "0/35", "0/-2", "0/x" }) {
            String[] word = query(path);
            assertEquals("/0", word[2]);
            assertEquals(word[0], query("0/" + word[3])[0]);
        }
        // A longer segment is a language: the list from English.
        assertEquals("/1", query(Integer.toString(0x656E676C))[2]);
        // No segment: the list the app saved last, else the first list.
        assertEquals("/0", query("")[2]);
        AppPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit().putInt("activeListIndex", 1).commit();
        assertEquals("/1", query("")[2]);
    }
}
