/*
 * Robolectric tests of the flash-card link, which works three ways: the word list's context menu
 * sends a card to the flash-card app, that app picks cards in LookupCardActivity, and it reads
 * them from FlashCardContentProvider. A card URI is CARDS plus a list number, a query with state
 * and repeated id parameters, and the fragment "#" + CARD_PREFIX. Queries run through the
 * application's ContentResolver. assertFailure checks the provider's failure answer: one column
 * named "failure" and no rows. The tests also cover malformed URIs, a request too large for one
 * answer continued by next_query, and sounds installed after a first query.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.flash.FlashCardContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Entries go to the flash-card app from the word list's context menu, the flash-card app
 * picks cards in LookupCardActivity, and it reads the cards from FlashCardContentProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {

    /**
     * Base of every card URI; the list number, parameters and fragment are appended by each test.
     */
    private static final String CARDS = "content://com.evrivo.noreg.almawrid.base_019c.arabic_english.flash/";

    /**
     * Installs the sample base and its sound part (English) where the engine looks for them.
     */
    private static void install() throws Exception {
        AppRunner.installBase();
        RemoteServiceTest.installSound();
    }

    private static Cursor query(String uri) {
        // No projection, selection or sort order; the returned cursor is left open by most
        // callers.
        return RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(uri), null, null, null, null);
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow makes a missing column fail the test at once instead of reading
        // index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static void assertFailure(String uri) {
        Cursor cursor = query(uri);
        // The URI is the assertion message, so a failing loop case names itself.
        assertEquals(uri, "[failure]", Arrays.toString(cursor.getColumnNames()));
        assertEquals(0, cursor.getCount());
    }

    /**
     * Long-presses a row of the dictionary tab's word list and picks "Add to flash cards" in the
     * context menu.
     * @return the word of the row
     */
    private static String addToFlashCards(int position) throws Exception {
        // The tab activity is built from the intent AppRunner.launch returns for the launcher
        // intent, then switched to the dictionary tab.
        EvriVoTabActivity tabs = Robolectric.buildActivity(EvriVoTabActivity.class, AppRunner.launch(AppRunner.launcherIntent())).setup().get();
        DictionaryActivity dictionary = (DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name());
        ListView list = dictionary.getResultList();
        String word = ((WordItem) list.getAdapter().getItem(position)).getWord();
        // getChildAt counts visible child views, which matches the adapter position only while the
        // list shows its first rows.
        list.getChildAt(position).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The flash-card entry must be the menu's first item, as clickOnItem(0) picks item 0.
        assertEquals(dictionary.getString(R.string.shdd_flash_cards_add_to_flash), menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        return word;
    }

    /**
     * Starts LookupCardActivity as the flash-card app does. With the engine not yet loaded it has
     * Start load it first, and goes on once Start returns (pause, result, resume, as Android runs it).
     */
    private static LookupCardActivity lookup(boolean multi) throws Exception {
        // "multi" tells the activity whether the calling app can take several cards at once; false
        // leads to the refusal dialog tested below.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), LookupCardActivity.class.getName())
                .putExtra("multi", multi);
        ActivityController<LookupCardActivity> lookup = Robolectric.buildActivity(LookupCardActivity.class, intent).setup();
        ShadowActivity.IntentForResult start = shadowOf(lookup.get()).getNextStartedActivityForResult();
        // A result request with code 100 means the activity asked Start to load the engine; with
        // no such request the engine is already loaded and the activity is used as built.
        if (start != null && start.requestCode == 100) {
            // Pausing and stopping before Start runs repeats the lifecycle Android applies when
            // another activity covers this one.
            lookup.pause().stop();
            Activity loader = Robolectric.buildActivity(Start.class, start.intent).setup().get();
            assertTrue(AppRunner.await(loader::isFinishing));
            // Start's own result code is handed back on the same intent; restart and resume then
            // let the activity go on with the engine loaded.
            shadowOf(lookup.get()).receiveResult(start.intent, shadowOf(loader).getResultCode(), null);
            lookup.restart().resume();
        }
        return lookup.get();
    }

    @Test
    public void flashCardAppPicksCardsAndReadsThem() throws Exception {
        install();
        LookupCardActivity activity = lookup(true);
        // Switching direction makes the list English headwords, which the cards later report as
        // "English-Arabic".
        activity.findViewById(R.id.change_direction).performClick();
        ListView list = activity.getResultList();
        Button send = activity.findViewById(R.id.btn_send_to_flash);
        // Sending is disabled until at least one row is checked.
        assertFalse(send.isEnabled());
        // A row tapped twice is unchecked again.
        for (int position : new int[] { 0, 5, 3, 5 })
            list.performItemClick(null, position, position);
        send.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent's data is a card URI, queried here just as the flash-card app would.
        Cursor cards = query(shadowOf(activity).getResultIntent().getDataString());
        assertEquals(2, cards.getCount());
        cards.moveToFirst();
        assertEquals("Arabic", text(cards, "word"));
        assertEquals("English-Arabic", text(cards, "dir_name"));
        assertTrue(text(cards, "definition_text").contains("adj. عَرَبِيّ"));
        assertNull(text(cards, "sound_data"));
        // A card without a recording has null sound_data and sound_rawdata "-1".
        assertEquals("-1", text(cards, "sound_rawdata"));
        cards.moveToNext();
        assertEquals("book", text(cards, "word"));
        assertTrue(text(cards, "definition_text").startsWith("book /bʊk/  (v.)\nn. كِتَاب; pl. كُتُب"));
        assertTrue(text(cards, "definition_html").contains("<b>book</b>"));
        byte[] wave = RemoteServiceTest.wave("book");
        StringBuilder hex = new StringBuilder();
        // Skips the 44-byte header of a canonical PCM WAV file; sound_data holds the remaining
        // sample bytes as two lower-case hex digits each.
        for (byte b : Arrays.copyOfRange(wave, 44, wave.length))
            hex.append(String.format("%02x", b));
        assertEquals(hex.toString(), text(cards, "sound_data"));
        assertEquals(Arrays.asList("1", "8000", "0", "1"), Arrays.asList(text(cards, "sound_channels"),
                text(cards, "sound_freq"), text(cards, "sound_koef"), text(cards, "sound_rawdata")));
        // A null next_query means every requested card fit in this answer.
        assertNull(text(cards, "next_query"));
    }

    @Test
    public void wordListContextMenuAddsAFlashCard() throws Exception {
        install();
        String word = addToFlashCards(2);
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The card goes out as an ADD_CARD intent whose data URI yields just the one card for the
        // long-pressed word.
        assertEquals("com.evrivo.flashcards.action.ADD_CARD", add.getAction());
        Cursor card = query(add.getDataString());
        assertEquals(1, card.getCount());
        card.moveToFirst();
        assertEquals(word, text(card, "word"));
    }

    @Test
    public void flashCardAppMissingOrWithoutMultiSelect() throws Exception {
        install();
        // No app takes the card: the user is told.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addToFlashCards(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.flash_cards_app_missing), ShadowToast.getTextOfLatestToast());

        // An app that picks one card at a time is told it cannot pick here, and gets none.
        LookupCardActivity lookup = lookup(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(lookup.getString(R.string.flash_cards_not_supported), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the button's handling finishes and the activity sets its result
        // and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lookup.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lookup).getResultCode());
    }

    @Test
    public void cardQueriesOutsideTheContract() throws Exception {
        // Every valid card URI ends with this fragment.
        String prefix = "#" + FlashCardContentProvider.CARD_PREFIX;
        // Without a base no engine answers.
        AppRunner.removeBase();
        // Without an installed base, even a well-formed URI gets the failure answer.
        assertFailure(CARDS + "1?state=0&id=3" + prefix);
        install();
        // No card prefix, another prefix, a list that is no number, no state.
        for (String uri : new String[] { "1?state=0&id=3", "1?state=0&id=3#cards", "en?state=0&id=3" + prefix, "1?id=3" + prefix })
            assertFailure(CARDS + uri);
        // No ids: the card columns with no rows.
        Cursor none = query(CARDS + "1?state=0" + prefix);
        // An empty id list still gives the card columns, 11 of them, with no rows.
        assertEquals(11, none.getColumnCount());
        assertEquals(0, none.getCount());
        // List -1 keeps the list of the query before.
        query(CARDS + "1?state=0&id=3" + prefix).close();
        Cursor same = query(CARDS + "-1?state=0&id=3" + prefix);
        same.moveToFirst();
        assertEquals("book", text(same, "word"));
    }

    @Test
    public void cardsPastTheSizeLimitContinueInTheNextQuery() throws Exception {
        install();
        StringBuilder uri = new StringBuilder(CARDS + "1?state=0");
        // Each "&id=3" is five characters, which the expected next_query below relies on.
        for (int i = 0; i < 400; i++)
            uri.append("&id=3");
        String prefix = "#" + FlashCardContentProvider.CARD_PREFIX;
        Cursor first = query(uri + prefix);
        // The last row carries only the continuation, so the cards are one fewer than the rows.
        int cards = first.getCount() - 1;
        assertTrue(cards > 300 && cards < 400);
        first.moveToLast();
        assertNull(text(first, "word"));
        String next = text(first, "next_query");
        // next_query repeats the leftover ids: for 350 cards, 50 ids remain, so it takes the last
        // 250 characters of the request, then the fragment.
        assertEquals(CARDS + "1?state=0" + uri.substring(uri.length() - 5 * (400 - cards)) + prefix, next);
        first.moveToPrevious();
        assertEquals("book", text(first, "word"));
        Cursor rest = query(next);
        // The second answer holds just the leftover cards, with no continuation row.
        assertEquals(400 - cards, rest.getCount());
        rest.moveToLast();
        assertEquals("book", text(rest, "word"));
    }

    @Test
    public void soundsDownloadedLaterReachTheCards() throws Exception {
        AppRunner.installBase();
        String book = CARDS + "1?state=0&id=3#" + FlashCardContentProvider.CARD_PREFIX;
        // Only the base is installed at first, so the card has no sound.
        Cursor silent = query(book);
        silent.moveToFirst();
        assertNull(text(silent, "sound_data"));
        install();
        Context context = RuntimeEnvironment.getApplication();
        // The download-complete broadcast for this package makes the provider pick up the sound
        // installed by install(); idling delivers it before the next query.
        context.sendBroadcast(new Intent(context.getPackageName() + ".ACTION_DOWNLOAD_COMPLETE"));
        shadowOf(Looper.getMainLooper()).idle();
        Cursor sound = query(book);
        sound.moveToFirst();
        assertEquals("8000", text(sound, "sound_freq"));
    }
}
