package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The system search asks SearchProvider for suggestions, and a picked suggestion comes to
 * Start as a VIEW intent that opens the word.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    /** The authority of the manifest and of xml/searchable */
    private static final String AUTHORITY = "com.evrivo.noreg.almawrid.base_019c.arabic_english";

    /**
     * Queries the suggestions as the search dialog does: the typed text as the last path segment.
     */
    private static Cursor suggest(String text) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + Uri.encode(text) + "?limit=50");
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
    }

    /**
     * The VIEW intent the search dialog sends for a row: the action of xml/searchable, the row's
     * intent data with its data id appended.
     */
    private static Intent view(Cursor row) {
        String data = row.getString(row.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)) + "/"
                + Uri.encode(row.getString(row.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data));
    }

    /**
     * Starts Start with the intent and runs it until it closes; returns the screen it opened.
     */
    private static Intent start(Intent intent) throws Exception {
        final Activity start = Robolectric.buildActivity(Start.class, intent).setup().get();
        AppRunner.await(start::isFinishing);
        return shadowOf(start).getNextStartedActivity();
    }

    /**
     * Runs the tab screen with Start's intent until it opens the article.
     */
    private static Intent openFromTabs(Intent tabs) throws Exception {
        final EvriVoTabActivity screen = Robolectric.buildActivity(EvriVoTabActivity.class, tabs).setup().get();
        final Intent[] article = new Intent[1];
        AppRunner.await(() -> (article[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return article[0];
    }

    @Test
    public void suggestionsListWordsAndOpenThePickedOne() throws Exception {
        AppRunner.installBase();
        Cursor rows = suggest("bo");
        assertArrayEquals(new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID}, rows.getColumnNames());
        assertEquals(2, rows.getCount());
        rows.moveToPosition(1);
        assertEquals("boy (English-Arabic)", rows.getString(1));
        assertTrue(rows.getString(2), rows.getString(2).startsWith("boy /bɔɪ/\nn. وَلَد، صَبِيّ"));
        rows.moveToFirst();
        assertEquals("book (English-Arabic)", rows.getString(1));
        // The translation stops after its first hundred characters.
        assertTrue(rows.getString(2), rows.getString(2).endsWith("\nto book a room"));
        assertEquals("book", rows.getString(3));
        assertEquals("1", rows.getString(4));

        Intent tabs = start(view(rows));
        assertEquals(EvriVoTabActivity.class.getName(), tabs.getComponent().getClassName());
        Intent article = openFromTabs(tabs);
        assertEquals(TranslateActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("book", article.getStringExtra("word"));
        assertEquals(1, article.getIntExtra("dictId", -1));
    }

    /**
     * An Arabic word travels encoded in the intent data; a long dictionary id is a language's
     * (an unknown one keeps the current list); a word the dictionary lacks is reported.
     */
    @Test
    public void viewIntentDecodesTheWordAndResolvesTheDictionaryId() throws Exception {
        AppRunner.installBase();
        Cursor rows = suggest("كت");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("0", rows.getString(4));
        Intent article = openFromTabs(start(view(rows)));
        assertEquals("كِتَاب", article.getStringExtra("word"));
        assertEquals(0, article.getIntExtra("dictId", -1));

        Uri base = Uri.parse("content://" + AUTHORITY);
        Intent tabs = start(new Intent(Intent.ACTION_VIEW, base.buildUpon().appendPath("قَلَم").appendPath("99999999").build()));
        assertEquals("0", tabs.getStringExtra("dict_id"));
        tabs = start(new Intent(Intent.ACTION_VIEW, base.buildUpon().appendPath("pen").appendPath("1701734252").build()));
        assertEquals("1", tabs.getStringExtra("dict_id"));
        assertEquals("pen", openFromTabs(tabs).getStringExtra("word"));

        assertNull(start(new Intent(Intent.ACTION_VIEW, base.buildUpon().appendPath("xyzzy").appendPath("1").build())));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_match, "xyzzy"), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without a base there are no suggestions; a path the provider does not serve is refused.
     */
    @Test
    public void noBaseGivesNoSuggestionsAndUnknownPathsAreRefused() throws Exception {
        AppRunner.removeBase();
        assertNull(suggest("bo"));
        AppRunner.installBase();
        try {
            RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/words"), null, null, null, null);
            throw new AssertionError("unknown path answered");
        } catch (IllegalArgumentException expected) {
        }
    }
}
