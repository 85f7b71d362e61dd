/*
 * Robolectric tests of the Info tab. Its catalog list opens articles, and a folder entry opens a
 * level of its own that Back climbs out of. The About list opens the About page and composes a
 * support mail. rows reads a list as the user sees it, and articleOf builds the article screen
 * from a started intent and waits for the HTML it loads.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Info tab lists the catalog's entries and opens their articles, and offers About and
 * the support e-mail (News and its unread count: NewsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    static CatalogActivity openInfo() throws Exception {
        // Launches the tab activity and switches to the Info tab; every test here starts from it.
        return (CatalogActivity) AppRunner.openTab(AppRunner.launchTabs(), MainTab.info.name());
    }

    /**
     * The rows of a list as the user reads them: a word's headword, else the row view's text.
     */
    static String[] rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            Object item = adapter.getItem(i);
            // getView is called with no view to reuse, so each text row is built fresh from the
            // adapter.
            rows[i] = item instanceof WordItem ? ((WordItem) item).getWord()
                    : text(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static String text(View view) {
        // The recursion expects every view to be a TextView or a ViewGroup; any other view type
        // fails the cast below.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            text.append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /**
     * The page the article screen shows, once it has one.
     */
    static String articleOf(Intent intent) throws Exception {
        // The switcher holds the article pages, each with its own WebView.
        ViewGroup pages = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get().findViewById(R.id.switcher);
        // A one-element array lets the lambda hand the HTML out.
        String[] html = new String[1];
        AppRunner.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                WebView web = pages.getChildAt(i).findViewById(R.id.translate_web);
                // Every page is checked, and a later page with loaded data overrides an earlier
                // one.
                if (shadowOf(web).getLastLoadDataWithBaseURL() != null)
                    html[0] = shadowOf(web).getLastLoadDataWithBaseURL().data;
            }
            return html[0] != null;
        });
        // If await gives up before any page loads, null is returned.
        return html[0];
    }

    @Test
    public void infoTabListsCatalogAndOpensArticle() throws Exception {
        CatalogActivity info = openInfo();
        ListView entries = info.findViewById(R.id.additional_list);
        // The four top-level catalog entries, in order, with "About the dictionary" as the title
        // of the top level.
        assertArrayEquals(new String[] {"About this dictionary", "Abbreviations", "The Arabic alphabet", "Grammar notes"}, rows(entries));
        assertEquals("About the dictionary", ((TextView) info.findViewById(R.id.second_title)).getText().toString());
        shadowOf(entries).performItemClick(0);
        String article = articleOf(shadowOf(info).getNextStartedActivity());
        assertTrue(article, article.contains("sample dictionary: a few dozen entries in each direction"));
        // The first article contains a link to the "Grammar notes" entry.
        assertTrue(article, article.contains("Grammar notes</span></a>"));
    }

    @Test
    public void aboutPageShowsBrandAndVersion() throws Exception {
        CatalogActivity info = openInfo();
        ListView menu = info.findViewById(R.id.about_list);
        // The About page is the first row of the about list.
        assertEquals("About", rows(menu)[0]);
        shadowOf(menu).performItemClick(0);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(AboutActivity.class, intent).setup().get().findViewById(R.id.translate_web);
        assertTrue(AppRunner.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page names the app by its app_name string and shows version 1.9.
        assertTrue(html, html.contains("<h2>" + info.getString(R.string.app_name) + "</h2>"));
        assertTrue(html, html.contains("Version 1.9"));
    }

    @Test
    public void supportMailWritesToSupport() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        // An activity is registered for the mail send intent before the tab is built, so the
        // intent has a handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, mailApp);
        CatalogActivity info = openInfo();
        ListView menu = info.findViewById(R.id.about_list);
        String[] items = rows(menu);
        // The support row is the last one of the about list.
        assertEquals("Write to support", items[items.length - 1]);
        shadowOf(menu).performItemClick(items.length - 1);
        Intent mail = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Question about Arabic–English", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body carries the dictionary version, 1.9, as on the About page.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Dictionary version: 1.9;"));
    }

    /**
     * A catalog entry with entries below it opens its level, not an article; an entry of that level
     * opens its own article (not the top entry at the same position); Back climbs out, and at the
     * top of the only list leaves the screen.
     */
    @Test
    public void catalogFolderOpensItsLevel() throws Exception {
        CatalogActivity info = openInfo();
        ListView entries = info.findViewById(R.id.additional_list);
        // Row 3, "Grammar notes", has entries below it.
        shadowOf(entries).performItemClick(3);
        AppRunner.await(() -> true);
        // Opening a level starts no activity; the same list shows the level's entries and its
        // title changes.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertArrayEquals(new String[] {"The definite article", "Plurals"}, rows(entries));
        assertEquals("Grammar notes", ((TextView) info.findViewById(R.id.second_title)).getText().toString());
        shadowOf(entries).performItemClick(1);
        String article = articleOf(shadowOf(info).getNextStartedActivity());
        // Row 1 of this level is "Plurals", so its article must contain "broken plural", not the
        // top level's row 1, "Abbreviations".
        assertTrue(article, article.contains("broken plural"));
        info.onBackPressed();
        assertArrayEquals(new String[] {"About this dictionary", "Abbreviations", "The Arabic alphabet", "Grammar notes"}, rows(entries));
        // The first Back returns to the top level and keeps the screen open; the second, at the
        // top, finishes it.
        assertFalse(info.isFinishing());
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }
}
