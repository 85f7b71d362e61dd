/*
 * Drives the dictionary screen under Robolectric to check the special searches, full-text search,
 * the help pages and the empty and no-match cases. The static helpers build on each other: query
 * picks a mode from the search menu and fills the latest dialog's field, search confirms it and
 * builds the SearchActivity the dictionary asked for, and found reads that screen's rows. helpPage
 * builds a HelpActivity and reads the HTML its web view last loaded. That read relies on the
 * LoadingWebView shadow named in the class's Config. Each test opens a fresh dictionary through
 * DictionaryTabTest.openDictionary.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.idle;
import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.pick;
import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.rows;
import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

/**
 * Wildcard, fuzzy and anagram searches in their query dialog and SearchActivity; full-text
 * search in sections with "did you mean"; the help pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.LoadingWebView.class)
public class SearchTest {

    /**
     * Robolectric's WebView reports no page load; this one finishes each page it is given, as a
     * device does, so HelpActivity puts it on screen.
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * The page-load client callbacks run first, and then the base shadow records the data, so
         * helpPage can still read it through getLastLoadDataWithBaseURL.
         */
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Picks a special search in the search menu and types the word into its query dialog.
     */
    static AlertDialog query(DictionaryActivity dictionary, int mode, String word) {
        // getLatestDialog returns the most recently shown dialog, so this relies on pick having
        // just opened the query dialog.
        pick(dictionary, R.id.select_search, mode);
        AlertDialog query = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) query.findViewById(R.id.input_text)).setText(word);
        return query;
    }

    /**
     * Runs a special search and opens the search screen the dictionary tab asks for.
     */
    static SearchActivity search(DictionaryActivity dictionary, int mode, String word) throws Exception {
        // Tapping the positive button submits the word; idle then runs the queued main-looper work
        // so the dictionary has started the search screen before its intent is read.
        query(dictionary, mode, word).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(dictionary).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The list gets an adapter once results arrive, while a search with no match finishes
        // instead, as the "xyz" anagram case shows; waiting on either keeps the helper usable for
        // both outcomes.
        AppRunner.await(() -> ((ListView) search.findViewById(R.id.list)).getAdapter() != null || search.isFinishing());
        return search;
    }

    /**
     * Reads the result rows through DictionaryTabTest.rows; it needs search to have waited for the
     * adapter, or getAdapter is null.
     */
    static List<String> found(SearchActivity search) {
        return rows(((ListView) search.findViewById(R.id.list)).getAdapter());
    }

    /**
     * @return the page a help screen shows, once its web view is on screen
     */
    static String helpPage(Intent intent) {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        idle();
        // The web view is taken as the first child of the first child of the content frame, so a
        // change to HelpActivity's layout makes these casts fail.
        View page = ((ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return ((ShadowWebView) shadowOf((WebView) page)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void specialSearchesListTheirMatches() throws Exception {
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        // The direction is switched before searching, and the expected matches below are English
        // headwords.
        dictionary.findViewById(R.id.change_direction).performClick();
        idle();
        // "?" stands for one letter, so "c?t" matches only "cat" among these headwords.
        assertEquals(Arrays.asList("cat"), found(search(dictionary, R.string.search_mode_will_card, "c?t")));
        // a word without wildcards is looked for anywhere in the headwords
        assertEquals(Arrays.asList("book", "food", "moon", "school"), found(search(dictionary, R.string.search_mode_will_card, "oo")));
        // Both matches are one letter away from "bok": "book" adds an "o" and "boy" replaces the
        // "k".
        assertEquals(Arrays.asList("book", "boy"), found(search(dictionary, R.string.search_mode_fuzzy, "bok")));
        // "tac" rearranged gives "cat", the only headword with exactly those letters.
        assertEquals(Arrays.asList("cat"), found(search(dictionary, R.string.search_mode_anagram, "tac")));
    }

    @Test
    public void fullTextSearchShowsSectionsAndDidYouMean() throws Exception {
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        ListView list = dictionary.getResultList();
        type(dictionary, "book");
        pick(dictionary, R.id.select_search, R.string.search_mode_full_text);
        // The list opens with a section title row, then the article's headword, then the matched
        // English word.
        assertEquals(Arrays.asList("English words of the articles", "كِتَاب", "book"), rows(list.getAdapter()));
        // an article opened from the results marks the query's forms
        list.performItemClick(null, 1, 1);
        WordItem article = (WordItem) shadowOf(dictionary).getNextStartedActivity().getSerializableExtra("item");
        assertEquals("كِتَاب", article.getWord());
        // "books" is a form the user never typed, so the highlight list is built from the query's
        // forms and not from the query alone.
        assertTrue(article.getHighlightWords().contains("books"));
        // a word found nowhere offers the words spelt like it; a tap puts one into the field
        type(dictionary, "bok");
        pick(dictionary, R.id.select_search, R.string.search_mode_full_text);
        // Only the first three rows are checked, so further suggestions may follow "boy".
        assertEquals(Arrays.asList("Did you mean", "book", "boy"), rows(list.getAdapter()).subList(0, 3));
        list.performItemClick(null, 1, 1);
        assertEquals("book", DictionaryTabTest.input(dictionary).getText().toString());
        // The suggestion tap only fills the field and starts no activity.
        assertNull(shadowOf(dictionary).getNextStartedActivity());
        type(dictionary, "qqqqq");
        pick(dictionary, R.id.select_search, R.string.search_mode_full_text);
        // A word with no near spelling yields a single no-match row and no "Did you mean" section.
        assertEquals(Arrays.asList("No match found"), rows(list.getAdapter()));
    }

    @Test
    public void helpPagesExplainTheModes() throws Exception {
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        // The info button of the fuzzy query dialog opens help for that mode, and the word may
        // stay empty.
        query(dictionary, R.string.search_mode_fuzzy, "").findViewById(R.id.info).performClick();
        String page = helpPage(shadowOf(dictionary).getNextStartedActivity());
        assertTrue(page.contains(dictionary.getString(R.string.search_fuzzy_help)));
        assertFalse(page.contains(dictionary.getString(R.string.search_anagram_help)));

        // the menu's help shows every search mode, the selected one first
        type(dictionary, "book");
        pick(dictionary, R.id.select_search, R.string.search_mode_full_text);
        dictionary.findViewById(R.id.select_search).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        page = helpPage(shadowOf(dictionary).getNextStartedActivity());
        int fullText = page.indexOf(dictionary.getString(R.string.search_full_text_help));
        int headword = page.indexOf(dictionary.getString(R.string.search_default_help));
        int anagram = page.indexOf(dictionary.getString(R.string.search_anagram_help));
        // Passing page as the message shows the HTML on failure. The check 0 < fullText also fails
        // when indexOf returns -1 for a missing text.
        assertTrue(page, 0 < fullText && fullText < headword && headword < anagram);
    }

    @Test
    public void emptyQueriesAndMissesEndWithNoMatch() throws Exception {
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        // A whitespace-only wildcard query leaves the positive button disabled, so blank input
        // never starts a search.
        AlertDialog dialog = query(dictionary, R.string.search_mode_will_card, "  ");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Cancelling closes this dialog before the next search opens its own query dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // "xyz" has no anagram among the headwords, so the search screen finishes and a no-match
        // toast is shown instead of a list.
        SearchActivity search = search(dictionary, R.string.search_mode_anagram, "xyz");
        assertTrue(search.isFinishing());
        assertEquals(dictionary.getString(R.string.no_match), ShadowToast.getTextOfLatestToast());
        // a search or help screen started without its type closes
        assertTrue(Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("word", "cat")).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("type", "SPELLING")).setup().get().isFinishing());

        // a blank full-text query finds nothing
        type(dictionary, "  ");
        pick(dictionary, R.id.select_search, R.string.search_mode_full_text);
        // A blank full-text query gives the same single no-match row as a word found nowhere.
        assertEquals(Arrays.asList("No match found"), rows(dictionary.getResultList().getAdapter()));
    }
}
