package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dictionary tab's word list, type-ahead to the nearest word, direction switch and the
 * clear icon. Also the helpers the search and input tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTabTest {

    /**
     * Launches the app on the sample base and opens its dictionary tab.
     */
    static DictionaryActivity openDictionary() throws Exception {
        return (DictionaryActivity) AppRunner.openTab(AppRunner.launchTabs(), MainTab.dictionary.name());
    }

    /**
     * Runs the main looper past the tab's delayed searches (200 and 300 ms).
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static EditText input(DictionaryActivity dictionary) {
        return dictionary.findViewById(R.id.input);
    }

    static void type(DictionaryActivity dictionary, String text) {
        input(dictionary).setText(text);
        idle();
    }

    /**
     * @return each row as shown: a section's title, else the entry's word
     */
    static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            WordItem item = (WordItem) adapter.getItem(i);
            rows.add(item != null ? item.getWord() : ((TextView) adapter.getView(i, null, null).findViewById(R.id.separator)).getText().toString());
        }
        return rows;
    }

    static String selectedWord(ListView list) {
        return ((WordItem) list.getAdapter().getItem(list.getSelectedItemPosition())).getWord();
    }

    /**
     * Opens the menu of a toolbar button and picks the mode with this title.
     */
    static void pick(DictionaryActivity dictionary, int button, int title) {
        dictionary.findViewById(button).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().trim().equals(dictionary.getString(title))) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError(dictionary.getString(title) + " not offered");
    }

    @Test
    public void wordListFollowsTypingDirectionAndClear() throws Exception {
        DictionaryActivity dictionary = openDictionary();
        ListView list = dictionary.getResultList();
        assertEquals(Arrays.asList("أَكَلَ", "بِنْت", "بَيْت"), rows(list.getAdapter()).subList(0, 3));
        // a word of the other language turns the list to its direction, at the nearest word
        type(dictionary, "ca");
        assertEquals(Arrays.asList("Arabic", "beautiful", "big"), rows(list.getAdapter()).subList(0, 3));
        assertEquals("car", selectedWord(list));
        dictionary.findViewById(R.id.change_direction).performClick();
        idle();
        assertEquals(Arrays.asList("أَكَلَ", "بِنْت", "بَيْت"), rows(list.getAdapter()).subList(0, 3));
        dictionary.findViewById(R.id.change_direction).performClick();
        type(dictionary, "dri");
        assertEquals("drink", selectedWord(list));

        EditText input = input(dictionary);
        assertNotNull(input.getCompoundDrawables()[2]);
        input.layout(0, 0, 400, 50);
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 390, 20, 0));
        idle();
        assertEquals("", input.getText().toString());
        assertNull(input.getCompoundDrawables()[2]);
        assertEquals("Arabic", selectedWord(list));
    }

    @Test
    public void nearestWordAndTypedWordRules() throws Exception {
        DictionaryActivity dictionary = openDictionary();
        ListView list = dictionary.getResultList();
        // past the last word the list stays at the end; between words it goes to the next one
        type(dictionary, "zzz");
        assertEquals("write", selectedWord(list));
        type(dictionary, "carz");
        assertEquals("cat", selectedWord(list));
        // the search key opens the typed word's article, and nothing for a word not in the list
        input(dictionary).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(dictionary).getNextStartedActivity());
        type(dictionary, "book");
        input(dictionary).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent article = shadowOf(dictionary).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("book", article.getStringExtra("word"));
    }
}
