package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.evrivo.widget.SwitcherLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The article screen opened from the word list shows the article page, swipes to the
 * neighbouring words, goes back and forward, follows links, shows and hides blocks, finds text and
 * zooms pictures. The WebView runs no script here: the tests read the HTML loaded and the script
 * calls made, and report a loaded page to the page's client as the WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    static final String ARABIC = "أَكَلَ";
    static final String ENGLISH = "Arabic";
    private static final String ALPHABET = "link:/2?id=2&type=0&self=false#The%2BArabic%2Balphabet";
    private static ShadowWebView.LoadDataWithBaseURL shown;

    @Test
    public void articleShowsTextLinksAndNeighbours() throws Exception {
        TranslateActivity article = tapWord(dictionaryTab(), "كِتَاب");
        String page = nextPage(article);
        assertTrue(page, page.contains("<span class=\"S1\">كِتَاب</span>"));
        assertTrue(page, page.contains("<span class=\"S3\">kitāb</span>"));
        assertTrue(page, page.contains("<span class=\"S5\">book</span>"));
        assertTrue(page, page.contains("I read the book."));
        assertTrue(page, page.contains("window.location='link:/1?id=3&type=0&self=false#book'"));
        assertTrue(page, page.contains("function ShowBlocks()"));
        View back = article.findViewById(R.id.btn_arrow_left);
        View forward = article.findViewById(R.id.btn_arrow_right);
        assertFalse(back.isEnabled());

        swipeLeft((SwitcherLayout) article.viewSwitcher.getCurrentView());
        assertTrue(nextPage(article).contains("<span class=\"S1\">كَتَبَ</span>"));
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());
        back.performClick();
        assertTrue(nextPage(article).contains("<span class=\"S1\">كِتَاب</span>"));
        assertFalse(back.isEnabled());
        assertTrue(forward.isEnabled());
        forward.performClick();
        assertTrue(nextPage(article).contains("<span class=\"S1\">كَتَبَ</span>"));

        back.performClick();
        nextPage(article);
        assertTrue(tapLink(article, "link:/1?id=3&type=0&self=false#book"));
        page = nextPage(article);
        assertTrue(page, page.contains("<span class=\"S2\">book</span>"));
        assertTrue(page, page.contains("حَجَزَ"));
        assertTrue(back.isEnabled());
    }

    @Test
    public void articleHidesBlocksFindsTextAndZoomsPictures() throws Exception {
        DictionaryActivity tab = dictionaryTab();
        TranslateActivity article = tapWord(tab, "سَلَام");
        String page = nextPage(article);
        assertTrue(page, page.contains("id=\"hide-body-0\" name=\"hideblock\"  style=\"display: none;\""));
        View collapse = article.findViewById(R.id.btn_collapse);
        assertEquals(View.VISIBLE, collapse.getVisibility());
        WebView web = article.translator.getWebView();
        collapse.performClick();
        assertEquals("javascript:HideBlocks()", shadowOf(web).getLastLoadedUrl());
        collapse.performClick();
        assertEquals("javascript:ShowBlocks()", shadowOf(web).getLastLoadedUrl());
        assertTrue(tapLink(article, "link:/0?id=7&type=0&self=true#usage"));
        assertEquals("fake:/translation#usage", shadowOf(web).getLastLoadedUrl());

        article.findViewById(R.id.select_search).performClick();
        assertTrue(article.findController.isShowing());
        article.findController.editText.setText("peace");
        // The WebView finds the text in the page's words and reports the count to its listener.
        int count = page.substring(page.indexOf("<BODY")).replaceAll("<[^>]*>", "").split("peace", -1).length - 1;
        ((WebView.FindListener) article.findController).onFindResultReceived(0, count, true);
        assertEquals("1/2", ((TextView) article.findViewById(R.id.counter)).getText().toString());

        article = tapWord(tab, "سَيَّارَة");
        page = nextPage(article);
        assertTrue(page, page.contains("<a href=\"image://EvrivoAE019/1\"><img "));
        assertTrue(tapLink(article, "image://EvrivoAE019/1"));
        Intent zoom = shadowOf(article).getNextStartedActivity();
        WebImage picture = Robolectric.buildActivity(WebImage.class, zoom).setup().get();
        String html = shadowOf(picture.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("initial-scale=1.0\"><img style='width: auto; height:auto;' src=\"http://EvrivoAE019/1\">"));
        WebResourceResponse image = shadowOf(picture.webView).getWebViewClient().shouldInterceptRequest(picture.webView, "http://EvrivoAE019/1");
        assertEquals("image/png", image.getMimeType());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(image.getData(), null, size);
        assertEquals(96, size.outWidth);
        assertEquals(64, size.outHeight);
        // On a screen lower than the picture but wider, the picture is fitted to the height.
        RuntimeEnvironment.setQualifiers("w200dp-h50dp-mdpi");
        picture = Robolectric.buildActivity(WebImage.class, zoom).setup().get();
        html = shadowOf(picture.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("initial-scale=" + 50 / 64f + "\">"));
    }

    /**
     * Rules the article rests on: a tapped text the dictionary lacks leaves the article shown; a
     * link into a list other than the dictionary lists opens in the full content the app starts
     * with; a screen opened for a word the dictionary lacks closes.
     */
    @Test
    public void listLinksAndMissingWords() throws Exception {
        TranslateActivity article = tapWord(dictionaryTab(), "عَرَبِيّ");
        String page = nextPage(article);
        Matcher text = Pattern.compile("shdd-onclick=\"g\\('([^']+)',(\\d+)\\);\"").matcher(page);
        assertTrue(text.find());
        assertTrue(tapLink(article, "dict:/0?lang=" + text.group(2) + "#" + text.group(1)));
        AppRunner.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());
        assertFalse(article.isFinishing());
        assertTrue(page, page.contains("window.location='" + ALPHABET + "'"));
        assertTrue(tapLink(article, ALPHABET));
        page = nextPage(article);
        assertTrue(page, page.contains("The Arabic alphabet (first letters)"));
        assertTrue(page, page.contains("alif"));

        TranslateActivity missing = Robolectric.buildActivity(TranslateActivity.class, wordIntent("زَيْت")).setup().get();
        AppRunner.await(missing::isFinishing);
        assertTrue(missing.isFinishing());
    }

    /**
     * An article screen that starts the engine itself (as after the app's process was ended) has
     * demo content: an entry of the full version gives the demo panel, whose register link opens
     * the register dialog, the next word shows its article again, and a link into another list
     * asks for registration.
     */
    @Test
    public void demoContentWithholdsEntriesAndLists() throws Exception {
        AppRunner.installBase();
        TranslateActivity article = Robolectric.buildActivity(TranslateActivity.class, wordIntent("لُغَة")).setup().get();
        String page = nextPage(article);
        assertTrue(page, page.contains("This entry is not part of the demo version."));
        assertFalse(page, page.contains("language"));
        assertTrue(tapLink(article, "http://Registration/"));
        assertRegisterDialog();

        swipeLeft((SwitcherLayout) article.viewSwitcher.getCurrentView());
        assertTrue(nextPage(article).contains("<span class=\"S1\">لَيْل</span>"));

        article = Robolectric.buildActivity(TranslateActivity.class, wordIntent("عَرَبِيّ")).setup().get();
        nextPage(article);
        ShadowDialog.reset();
        assertTrue(tapLink(article, ALPHABET));
        assertRegisterDialog();
    }

    private static Intent wordIntent(String word) {
        return new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class).putExtra("type", 100)
                .putExtra("word", word).putExtra("dictId", 0).putExtra("wordId", -1);
    }

    private static void assertRegisterDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.part1));
    }

    /**
     * Launches the app with the sample base and opens its dictionary tab.
     */
    static DictionaryActivity dictionaryTab() throws Exception {
        DictionaryActivity tab = DictionaryTabTest.openDictionary();
        showList(tab, ARABIC);
        return tab;
    }

    /**
     * Shows the list of the direction whose first word is given (Arabic → English starts with
     * "أَكَلَ", English → Arabic with "Arabic"), switching the direction if need be: the direction
     * chosen in an earlier test of the class stays the app's.
     */
    static void showList(DictionaryActivity tab, String firstWord) {
        if (!firstWord.equals(((WordItem) tab.getResultList().getAdapter().getItem(0)).getWord())) {
            tab.findViewById(R.id.change_direction).performClick();
            idle(500);
        }
        assertEquals(firstWord, ((WordItem) tab.getResultList().getAdapter().getItem(0)).getWord());
    }

    /**
     * Taps the word in the tab's list and opens the article screen with the intent the tap starts.
     */
    static TranslateActivity tapWord(DictionaryActivity tab, String word) {
        ListView list = tab.getResultList();
        int position = 0;
        while (!word.equals(((WordItem) list.getAdapter().getItem(position)).getWord()))
            position++;
        shadowOf(list).performItemClick(position);
        return Robolectric.buildActivity(TranslateActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits for the next page the article screen loads and reports it loaded, as the WebView does.
     *
     * @return the page, its character references decoded
     */
    static String nextPage(TranslateActivity article) throws Exception {
        AppRunner.await(() -> article.translator.getWebView() != null
                && loaded(article.translator.getWebView()) != null && loaded(article.translator.getWebView()) != shown);
        WebView web = article.translator.getWebView();
        shown = loaded(web);
        shadowOf(web).getWebViewClient().onPageStarted(web, shown.baseUrl, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shown.baseUrl);
        idle(0);
        StringBuffer page = new StringBuffer();
        Matcher reference = Pattern.compile("&#(\\d+);").matcher(shown.data);
        while (reference.find())
            reference.appendReplacement(page, String.valueOf((char) Integer.parseInt(reference.group(1))));
        return reference.appendTail(page).toString();
    }

    private static ShadowWebView.LoadDataWithBaseURL loaded(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL();
    }

    /**
     * Hands a link of the page to the page's client, as a tap on it does.
     */
    static boolean tapLink(TranslateActivity article, String url) {
        WebView web = article.translator.getWebView();
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /**
     * Drags the page from right to left across most of its width.
     */
    static void swipeLeft(SwitcherLayout page) {
        long time = SystemClock.uptimeMillis();
        float[] xs = {300, 200, 100, 20};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            page.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, action, xs[i], 200, 0));
        }
    }

    /**
     * Runs the main looper with its clock moved on by the given time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
