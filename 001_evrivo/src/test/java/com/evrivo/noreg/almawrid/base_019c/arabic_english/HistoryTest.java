/*
 * Robolectric tests of the history and of DataProvider. The first test shows articles through
 * visit, which taps a word and waits until AppSettings reports it as the current word. The History
 * tab then must list each word once, newest first, open a row in TranslateActivity and clear
 * everything from its menu. The second test fills HistoryStore and BookmarkStore directly and
 * reads both back through the provider's content URIs, checked row by row by rows.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrivo.core.AppSettings;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.BookmarkStore;
import com.evrivo.core.storage.HistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The words whose articles were shown, in the History tab, opened and cleared; the
 * history and favourites given to other apps by DataProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Taps the word in the dictionary tab and shows its article.
     */
    private static void visit(DictionaryActivity dictionary, int position) throws Exception {
        // The word is read before the tap so the wait below can match it.
        final String word = ((WordItem) dictionary.getResultList().getAdapter().getItem(position)).getWord();
        dictionary.getResultList().performItemClick(null, position, position);
        Robolectric.buildActivity(TranslateActivity.class, shadowOf(dictionary).getNextStartedActivity()).setup();
        // Waits until AppSettings holds this word as the current one, so each article has been
        // shown before the next visit or the tab is checked.
        assertTrue(AppRunner.await(() -> AppSettings.getCurrentWord() != null && word.equals(AppSettings.getCurrentWord().getWord())));
    }

    private static String word(ListAdapter adapter, int position) {
        return ((WordItem) adapter.getItem(position)).getWord();
    }

    /**
     * A word shown again moves to the top instead of being listed twice.
     */
    @Test
    public void visitedWordsAreListedOpenedAndCleared() throws Exception {
        EvriVoTabActivity tabs = AppRunner.launchTabs();
        DictionaryActivity dictionary = (DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name());
        visit(dictionary, 0);
        visit(dictionary, 1);
        // Row 0 shown again moves to the top: two rows, أَكَلَ first and بِنْت second.
        visit(dictionary, 0);

        HistoryActivity history = (HistoryActivity) AppRunner.openTab(tabs, MainTab.history.name());
        ListView list = history.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("أَكَلَ", word(list.getAdapter(), 0));
        assertEquals("بِنْت", word(list.getAdapter(), 1));
        // Row 1 of the history, بِنْت, is opened with its WordItem as the "item" extra.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("بِنْت", ((WordItem) opened.getSerializableExtra("item")).getWord());

        // Menu item id 0 clears the history without a confirmation dialog here.
        shadowOf(history).clickMenuItem(0);
        AppRunner.await(() -> list.getAdapter().getCount() == 0);
        // await's own result is not checked, so the count is asserted again.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_msg).getVisibility());
    }

    /**
     * Only the word and list id are set; the tests use just these two.
     */
    private static WordItem item(String word, int list) {
        WordItem item = new WordItem();
        item.setWord(word);
        item.setDictId(list);
        return item;
    }

    /**
     * Every cursor must have the columns Word, Time and ListId, with Time above zero; each row
     * becomes its word and list id, and the cursor is closed.
     */
    private static String[][] rows(Cursor cursor) {
        assertArrayEquals(new String[] { "Word", "Time", "ListId" }, cursor.getColumnNames());
        String[][] rows = new String[cursor.getCount()][];
        while (cursor.moveToNext()) {
            assertTrue(cursor.getLong(1) > 0);
            // getPosition after moveToNext gives 0, 1 and so on, filling the array sized from
            // getCount in order.
            rows[cursor.getPosition()] = new String[] { cursor.getString(0), cursor.getString(2) };
        }
        cursor.close();
        return rows;
    }

    /**
     * Another app reads history and favourites without the deleted ones; an unknown path gives no
     * rows.
     */
    @Test
    public void providerGivesHistoryAndFavouritesToOtherApps() throws Exception {
        HistoryStore history = new HistoryStore(RuntimeEnvironment.getApplication());
        history.open();
        // One history entry: "girl" in list 1.
        history.add(item("girl", 1));
        history.close();
        BookmarkStore favorites = new BookmarkStore(RuntimeEnvironment.getApplication());
        favorites.open();
        favorites.toggleFavorite(item("girl", 1));
        favorites.toggleFavorite(item("أَكَلَ", 0));
        // Two favourites are added and "girl" is removed again, so only أَكَلَ in list 0 should
        // reach the provider.
        favorites.remove(item("girl", 1));
        favorites.close();

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String provider = "content://com.evrivo.noreg.almawrid.base_019c.arabic_english.data/";
        assertArrayEquals(new String[][] { { "girl", "1" } }, rows(resolver.query(Uri.parse(provider + "history"), null, null, null, null)));
        assertArrayEquals(new String[][] { { "أَكَلَ", "0" } }, rows(resolver.query(Uri.parse(provider + "favorites"), null, null, null, null)));
        // An unknown path still answers with the three columns, as rows checks them, but with no
        // rows.
        assertEquals(0, rows(resolver.query(Uri.parse(provider + "notes"), null, null, null, null)).length);
    }
}
