package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The morphology button of an article opens the word-form tables, and a form typed in the
 * dictionary tab offers its base form. The morphology is read from the app's package (under
 * Robolectric its sourceDir already is the built resources.ap_, which holds the assets).
 */
@RunWith(RobolectricTestRunner.class)
public class MorphologyTest {

    @Test
    public void morphoButtonShowsWordForms() throws Exception {
        DictionaryActivity tab = ArticleTest.dictionaryTab();
        ArticleTest.showList(tab, ArticleTest.ENGLISH);
        TranslateActivity article = ArticleTest.tapWord(tab, "go");
        ArticleTest.nextPage(article);
        View morpho = article.findViewById(R.id.btn_morphoforms);
        assertEquals(View.VISIBLE, morpho.getVisibility());
        morpho.performClick();

        MorphoFormsActivity forms = Robolectric.buildActivity(MorphoFormsActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        // Robolectric's ViewSwitcher counts the page it shows on its own: the page shown is the
        // one loaded.
        String html = null;
        for (int i = 0; i < forms.switcher.getChildCount(); i++) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) forms.switcher.getChildAt(i).findViewById(R.id.translate_web)).getLastLoadDataWithBaseURL();
            if (page != null)
                html = page.data;
        }
        assertTrue(html, html.contains("<span class='text headword'>&#103&#111</span>"));
        assertTrue(html, html.contains("<span class='column2'>he, she, it</span></td><td align='center'><span class='column3'>goes</span>"));
        assertTrue(html, html.contains("<span class='column3'>went</span>"));
        assertTrue(html, html.contains("<span class='column1'>past participle</span></td><td align='center'><span class='column3'>gone</span>"));
    }

    @Test
    public void typedFormOffersItsBaseForm() throws Exception {
        DictionaryActivity tab = ArticleTest.dictionaryTab();
        ArticleTest.showList(tab, ArticleTest.ENGLISH);
        ListView list = tab.getResultList();
        int row = typeAndFind(tab, "went");
        assertEquals("go", ((WordItem) list.getAdapter().getItem(row)).getBaseForm());
        assertEquals(View.VISIBLE, list.getAdapter().getView(row, null, list).findViewById(R.id.morpho_icon).getVisibility());

        shadowOf(list).performItemClick(row);
        TranslateActivity article = Robolectric.buildActivity(TranslateActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        String page = ArticleTest.nextPage(article);
        assertTrue(page, page.contains("<span class=\"S2\">go</span>"));
    }

    /**
     * A form of two base forms offers both to choose from; a word with no forms is offered nothing
     * and its article has no morphology button, nor has an article of a language with no
     * morphology.
     */
    @Test
    public void severalOrNoBaseForms() throws Exception {
        DictionaryActivity tab = ArticleTest.dictionaryTab();
        TranslateActivity article = ArticleTest.tapWord(tab, "كَتَبَ");
        ArticleTest.nextPage(article);
        assertEquals(View.GONE, article.findViewById(R.id.btn_morphoforms).getVisibility());

        ArticleTest.showList(tab, ArticleTest.ENGLISH);
        ListView list = tab.getResultList();
        shadowOf(list).performItemClick(typeAndFind(tab, "leaves"));
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter choices = chooser.getListView().getAdapter();
        assertEquals(2, choices.getCount());
        assertEquals("leave", choices.getItem(0).toString());
        assertEquals("leaf", choices.getItem(1).toString());
        shadowOf(chooser).clickOnItem(1);
        assertEquals("leaf", shadowOf(tab).getNextStartedActivity().getStringExtra("word"));

        assertEquals(-1, typeAndFind(tab, "school"));
        article = ArticleTest.tapWord(tab, "school");
        ArticleTest.nextPage(article);
        assertEquals(View.GONE, article.findViewById(R.id.btn_morphoforms).getVisibility());
    }

    /**
     * Types the text in the tab's search field and waits for the list's lookups.
     *
     * @return the row offering a base form for it, or -1
     */
    private static int typeAndFind(DictionaryActivity tab, String text) {
        tab.searchInput.setText(text);
        ArticleTest.idle(500);
        ListAdapter rows = tab.getResultList().getAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (((WordItem) rows.getItem(i)).getBaseForm() != null)
                return i;
        return -1;
    }
}
