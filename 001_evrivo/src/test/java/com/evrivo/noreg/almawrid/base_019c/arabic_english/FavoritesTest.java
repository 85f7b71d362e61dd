/*
 * Robolectric tests for the Favourites tab, both starting from AppRunner.launchTabs. The first
 * adds a word through the article screen's button and checks that the tab lists it and opens it in
 * TranslateActivity. The second fills BookmarkStore directly, deletes one row by long press and
 * clears the rest through the options menu. Each confirmation goes through answerYes, and the list
 * is read through the small word helper.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrivo.core.WordItem;
import com.evrivo.core.storage.BookmarkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Favourites added from the article, listed, opened and deleted in the Favourites tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Casts the adapter's item to WordItem, so it only works on adapters whose rows are WordItem
     * objects, as the dictionary and favourites lists here are.
     */
    private static String word(ListAdapter adapter, int position) {
        return ((WordItem) adapter.getItem(position)).getWord();
    }

    /**
     * The latest dialog must be an AlertDialog with a positive button. Idling the main looper runs
     * the work the click posts, so the list counts asserted next already reflect the deletion.
     */
    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteAddedInArticleIsListedAndOpens() throws Exception {
        EvriVoTabActivity tabs = AppRunner.launchTabs();
        DictionaryActivity dictionary = (DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name());
        // Taps row 1 of the results with no view (position 1, id 1); the favourite later listed as
        // "بِنْت" is that row's word.
        dictionary.getResultList().performItemClick(null, 1, 1);
        // Robolectric only records the started intent, so the article activity is built from it by
        // hand.
        TranslateActivity article = Robolectric.buildActivity(TranslateActivity.class, shadowOf(dictionary).getNextStartedActivity()).setup().get();
        View add = article.findViewById(R.id.btn_add_to_favorite_id);
        // The add button cannot be clicked at once; await must report it enabled before the click,
        // or the test fails here.
        assertTrue(AppRunner.await(add::isEnabled));
        add.performClick();
        assertEquals(article.getString(R.string.toast_info_favorites), ShadowToast.getTextOfLatestToast());
        // Once added, the button stays disabled, so the same word cannot be added again from this
        // article.
        assertFalse(add.isEnabled());

        // The tab is opened only after the add, so its list is built from what the store then
        // holds.
        FavoritesActivity favorites = (FavoritesActivity) AppRunner.openTab(tabs, MainTab.favorites.name());
        ListView list = favorites.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("بِنْت", word(list.getAdapter(), 0));
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        // The row's WordItem travels to the article as the serializable "item" extra.
        assertEquals("بِنْت", ((WordItem) opened.getSerializableExtra("item")).getWord());
    }

    /**
     * Deleting one favourite (long press, yes) keeps the others; the menu's clear removes them all.
     */
    @Test
    public void deleteOneKeepsOthersAndClearRemovesAll() throws Exception {
        EvriVoTabActivity tabs = AppRunner.launchTabs();
        // The dictionary adapter only serves as a source of WordItems to store; rows 0 and 2
        // become the two favourites.
        ListAdapter words = ((DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name())).getResultList().getAdapter();
        BookmarkStore store = new BookmarkStore(tabs);
        store.open();
        store.toggleFavorite((WordItem) words.getItem(0));
        store.toggleFavorite((WordItem) words.getItem(2));
        // The store is closed before the tab opens, so the tab reads the stored rows itself.
        store.close();

        FavoritesActivity favorites = (FavoritesActivity) AppRunner.openTab(tabs, MainTab.favorites.name());
        ListView list = favorites.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        String deleted = word(list.getAdapter(), 0);
        String kept = word(list.getAdapter(), 1);
        // Calls the long-click listener directly with no view, at position 0 and id 0; the
        // confirmation dialog it opens is answered by answerYes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answerYes();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(kept, word(list.getAdapter(), 0));
        // Rules out the case where both rows showed the same word, which would let the kept check
        // pass even if the wrong row went.
        assertFalse(kept.equals(deleted));

        // Menu item id 1 is the clear-all action; it asks for the same confirmation as a single
        // delete.
        shadowOf(favorites).clickMenuItem(1);
        answerYes();
        assertEquals(0, list.getAdapter().getCount());
        // With no rows left, the empty message is shown in place of the list.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.empty_msg).getVisibility());
    }
}
