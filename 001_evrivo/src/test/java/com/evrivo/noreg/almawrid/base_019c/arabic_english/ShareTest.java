/*
 * Sends text to ShareTranslateActivity as an ACTION_SEND intent and checks that it opens an
 * article, a chooser of base forms or the phrase screen, or shows a toast. share builds the
 * activity and waits until it finishes, shows resultDialog, or starts another activity. article
 * reads the headword from the WordItem in a started intent. page waits until a web view has loaded
 * something other than a given load. Each test installs or removes the dictionary base through
 * AppRunner before sharing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Text shared to the app (ACTION_SEND) opens its article, a chooser of base forms, the
 * phrase screen or says there is no match.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Shares the text as another app does and runs the lookup until the screen has answered.
     */
    private static ShareTranslateActivity share(String text) throws Exception {
        final ShareTranslateActivity share = Robolectric.buildActivity(ShareTranslateActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup().get();
        // peekNextStartedActivity leaves the intent in place, so the tests can still take it with
        // getNextStartedActivity.
        AppRunner.await(() -> share.isFinishing() || share.resultDialog != null || shadowOf(share).peekNextStartedActivity() != null);
        return share;
    }

    private static String article(Intent opened) {
        // The opened article's WordItem travels in the "item" extra.
        return ((WordItem) opened.getSerializableExtra("item")).getWord();
    }

    /**
     * Runs the screen until its web view shows a page other than the one given, and returns it.
     */
    static String page(WebView web, ShadowWebView.LoadDataWithBaseURL last) throws Exception {
        // The load is compared by identity with last. Passing null waits for any load, and passing
        // an earlier load waits for a newer one.
        AppRunner.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL() != last);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void sharedTextOpensArticleChooserPhraseOrNoMatch() throws Exception {
        AppRunner.installBase();
        assertEquals("book", article(shadowOf(share("book")).getNextStartedActivity()));

        ShareTranslateActivity chooser = share("leaves");
        ListAdapter forms = chooser.resultDialog.getListView().getAdapter();
        // "leaves" has two base forms, listed with "leave" first and "leaf" second.
        assertEquals(2, forms.getCount());
        assertEquals("leave", forms.getItem(0));
        assertEquals("leaf", forms.getItem(1));
        // Tapping index 1 picks "leaf", and the chooser opens that article.
        shadowOf(chooser.resultDialog.getListView()).performItemClick(1);
        assertEquals("leaf", article(shadowOf(chooser).getNextStartedActivity()));

        Intent phrase = shadowOf(share("I read a good book")).getNextStartedActivity();
        // Text of several words opens the phrase screen, not an article.
        assertEquals(TranslateStrActivity.class.getName(), phrase.getComponent().getClassName());
        TranslateStrActivity screen = Robolectric.buildActivity(TranslateStrActivity.class, phrase).setup().get();
        Spanned text = (Spanned) screen.textView.getText();
        assertEquals("I read a good book", text.toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Only "read" and "book" become links, and each link's URL is the word itself.
        assertEquals(2, links.length);
        assertEquals("read", links[0].getURL());
        assertEquals("book", links[1].getURL());
        // The page first shows the article of the first linked word, "read".
        assertTrue(page(screen.webView, null).contains(">read</span>"));

        ShareTranslateActivity none = share("xyzzy");
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.no_match, "xyzzy"), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The phrase screen shows an inflected word's article under its base form; a link shows its
     * word's article.
     */
    @Test
    public void phraseScreenLinksShowTheirArticles() throws Exception {
        AppRunner.installBase();
        TranslateStrActivity screen = Robolectric.buildActivity(TranslateStrActivity.class,
                shadowOf(share("she leaves the book")).getNextStartedActivity()).setup().get();
        Spanned text = (Spanned) screen.textView.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("leaves", links[0].getURL());
        assertEquals("book", links[1].getURL());
        // The link keeps the inflected "leaves" as its URL, while the page shows the article of
        // its base form "leave".
        assertTrue(page(screen.webView, null).contains(">leave</span>"));
        // The current load is saved so that page, after the "book" link is tapped, waits for a
        // newer load.
        ShadowWebView.LoadDataWithBaseURL first = shadowOf(screen.webView).getLastLoadDataWithBaseURL();
        links[1].onClick(screen.textView);
        assertTrue(page(screen.webView, first).contains(">book</span>"));
        // The page shown, the link of its word is the one highlighted.
        shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "fake:/translation");
        text = (Spanned) screen.textView.getText();
        BackgroundColorSpan[] highlight = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(1, highlight.length);
        assertEquals("book", text.subSequence(text.getSpanStart(highlight[0]), text.getSpanEnd(highlight[0])).toString());
    }

    /**
     * Empty text has no match; without a dictionary the screen says so and closes.
     */
    @Test
    public void emptyTextOrNoDictionaryClosesWithAMessage() throws Exception {
        // With the base removed, the share screen closes with the no-dictionary toast and starts
        // nothing.
        AppRunner.removeBase();
        ShareTranslateActivity noBase = share("book");
        assertTrue(noBase.isFinishing());
        assertNull(shadowOf(noBase).getNextStartedActivity());
        assertEquals(noBase.getString(R.string.no_dictionary), ShadowToast.getTextOfLatestToast());

        AppRunner.installBase();
        ShareTranslateActivity empty = share("  ");
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());
        // The message is formatted with an empty word, so the blank input is reported as empty and
        // not as the spaces typed.
        assertEquals(empty.getString(R.string.no_match, ""), ShadowToast.getTextOfLatestToast());
    }
}
