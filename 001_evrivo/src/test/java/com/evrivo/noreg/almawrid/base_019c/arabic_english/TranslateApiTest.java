package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The translate API other apps call (StartTranslateActivity) answers with its result
 * codes and opens the article, the phrase screen or the similar words (SimilarItemsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateApiTest {

    /**
     * Calls the API as a client app does, for a list of the base, and runs it until it closes.
     */
    private static StartTranslateActivity call(String value, Object list) throws Exception {
        Intent intent = new Intent().putExtra("client", "content://com.example.reader")
                .putExtra("query", "content://com.example.reader/translate?dictId=" + list).putExtra("value", value);
        final StartTranslateActivity api = Robolectric.buildActivity(StartTranslateActivity.class, intent).setup().get();
        AppRunner.await(api::isFinishing);
        return api;
    }

    @Test
    public void apiAnswersWithResultCodes() throws Exception {
        AppRunner.removeBase();
        assertEquals(11, shadowOf(call("book", 1)).getResultCode());

        AppRunner.installBase();
        StartTranslateActivity word = call("book", 1);
        assertEquals(10, shadowOf(word).getResultCode());
        assertEquals("book", ((WordItem) shadowOf(word).getNextStartedActivity().getSerializableExtra("item")).getWord());

        StartTranslateActivity phrase = call("I read a book", 1);
        assertEquals(12, shadowOf(phrase).getResultCode());
        Intent screen = shadowOf(phrase).getNextStartedActivity();
        assertEquals(TranslateStrActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(Arrays.asList("read", "book"), screen.getStringArrayListExtra("words"));

        StartTranslateActivity similar = call("bok", 1);
        assertEquals(13, shadowOf(similar).getResultCode());
        SimilarItemsActivity list = Robolectric.buildActivity(SimilarItemsActivity.class,
                shadowOf(similar).getNextStartedActivity()).setup().get();
        assertEquals(list.getString(R.string.similar_words, "bok"), ((TextView) list.findViewById(R.id.message)).getText().toString());
        ListAdapter words = list.listView.getAdapter();
        assertEquals(6, words.getCount());
        assertEquals("book", words.getItem(0));
        assertEquals("work", words.getItem(5));
        shadowOf(list.listView).performItemClick(1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("boy", opened.getStringExtra("word"));
        assertEquals(1, opened.getIntExtra("dictId", -1));

        assertEquals(14, shadowOf(call("qqqqqqqqqq", 1)).getResultCode());
    }

    /**
     * A call without its extras, or without a numeric list id, is cancelled; empty text has no
     * match; the list asked for is the one searched.
     */
    @Test
    public void badParamsCancelAndEmptyTextHasNoMatch() throws Exception {
        AppRunner.installBase();
        // Finished in onCreate, the screen gets no further lifecycle calls, as on a device.
        Activity bad = Robolectric.buildActivity(StartTranslateActivity.class, new Intent().putExtra("value", "book")).create().get();
        assertTrue(bad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bad).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(call("book", "en")).getResultCode());

        StartTranslateActivity empty = call("", 1);
        assertEquals(14, shadowOf(empty).getResultCode());
        assertNull(shadowOf(empty).getNextStartedActivity());

        assertEquals(14, shadowOf(call("book", 0)).getResultCode());
        assertEquals(10, shadowOf(call("كِتَاب", 0)).getResultCode());
    }
}
