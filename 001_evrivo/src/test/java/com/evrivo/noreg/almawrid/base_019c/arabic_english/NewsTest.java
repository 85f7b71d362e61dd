/*
 * Exercises the news screen reached from the Info tab against a StubServer that serves the feed
 * from AppRunner.DATA. openNews clicks the News row, builds NewsActivity from the recorded intent
 * and waits for its progress view to go GONE, which the tests take as loaded. titles and
 * unreadShown read each group view's holder through its tag. Read state is shared by the news
 * screen and the Info row's count, and it is checked again after the server stops and after the
 * feed's date form changes.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.stubs.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * News and ads (and the News row of the Info tab): the news list comes from the feed, expanding an item marks
 * it read and the Info tab's unread count follows; the test-mode flag is stored from its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Null when no server runs. storedNewsOutlastFeedFaults replaces it mid-test, so the field
     * always holds the server still to be stopped.
     */
    private StubServer server;

    @After
    public void stopServer() {
        // The null check covers a test that starts no server and one that stops its server and
        // clears the field itself.
        if (server != null)
            server.stop();
    }

    /**
     * Opens the news from the Info tab's News row and waits until the feed is loaded.
     */
    private static NewsActivity openNews(CatalogActivity info) throws Exception {
        ListView menu = info.findViewById(R.id.about_list);
        // Row index 1 is the News row, as newsFromFeedAndExpandMarksRead checks by its label.
        shadowOf(menu).performItemClick(1);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // assertTrue makes a load that never hides the progress view fail here, not in a later
        // title check.
        assertTrue(AppRunner.await(() -> news.findViewById(R.id.progress).getVisibility() == View.GONE));
        return news;
    }

    private static String[] titles(NewsActivity news) {
        String[] titles = new String[news.adapter.getGroupCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = ((NewsGroupHolder) news.adapter.getGroupView(i, false, null, null).getTag()).title.getText().toString();
        return titles;
    }

    private static boolean unreadShown(NewsActivity news, int group) {
        // Only a VISIBLE indicator counts as unread; INVISIBLE or GONE count as read.
        return ((NewsGroupHolder) news.adapter.getGroupView(group, false, null, null).getTag()).readIndicator.getVisibility() == View.VISIBLE;
    }

    @Test
    public void newsFromFeedAndExpandMarksRead() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT, AppRunner.DATA);
        CatalogActivity info = InfoTest.openInfo();
        ListView menu = info.findViewById(R.id.about_list);
        // Before the news screen opens, the row shows plain "News" with no count.
        assertEquals("News", InfoTest.rows(menu)[1]);
        NewsActivity news = openNews(info);
        assertArrayEquals(new String[] {"Sample base updated", "Welcome to the dictionary"}, titles(news));
        assertTrue(unreadShown(news, 0) && unreadShown(news, 1));
        // Once the feed has loaded, the row shows the unread count with no space: two items, both
        // unread.
        assertEquals("News(2)", InfoTest.rows(menu)[1]);
        ExpandableListView list = news.getExpandableListView();
        // Expanding group 0 marks only that item read, and the Info row drops to one.
        list.expandGroup(0);
        assertTrue(!unreadShown(news, 0) && unreadShown(news, 1));
        assertEquals("News(1)", InfoTest.rows(menu)[1]);

        // A body link that no installed app opens does nothing.
        WebView body = ((NewsBodyHolder) news.adapter.getChildView(0, 0, true, null, list).getTag()).body;
        // With checkActivities(true), Robolectric's startActivity throws when no activity matches.
        // The client must still return true and start nothing for a link no app opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "reader:chapter-2"));
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void testModeFlagStoredFromSearchField() throws Exception {
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        // Setting the text alone opens the dialog and empties the field; nothing is submitted.
        dictionary.searchInput.setText("*#testmode#");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Test mode parameters", shadowOf(dialog).getTitle().toString());
        assertEquals("", dictionary.searchInput.getText().toString());
        ((CheckBox) dialog.findViewById(R.id.news_devel)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.await(() -> true);
        // The default false makes this fail if nothing was written under KEY_NEWS_DEVEL.
        assertTrue(dictionary.getSharedPreferences("TEST_MODE_PREFS", 0).getBoolean("KEY_NEWS_DEVEL", false));
    }

    /**
     * The stored news and their read state outlast a feed that is down or broken, and a new fetch
     * keeps what was read.
     */
    @Test
    public void storedNewsOutlastFeedFaults() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT, AppRunner.DATA);
        CatalogActivity info = InfoTest.openInfo();
        ListView menu = info.findViewById(R.id.about_list);
        // Expands item 1 so only the second item is read. The news title then shows a spaced "News
        // (1)", while the Info row stays unspaced.
        openNews(info).getExpandableListView().expandGroup(1);
        NewsActivity again = openNews(info);
        assertTrue(unreadShown(again, 0) && !unreadShown(again, 1));
        assertEquals("News (1)", ((TextView) again.findViewById(R.id.title)).getText().toString());
        // The field is cleared so stopServer does not stop this server again. The next open must
        // show the stored items with the feed down.
        server.stop();
        server = null;
        NewsActivity down = openNews(info);
        assertArrayEquals(new String[] {"Sample base updated", "Welcome to the dictionary"}, titles(down));
        File bad = Files.createTempDirectory("feed").toFile();
        byte[] feed = Files.readAllBytes(new File(AppRunner.DATA, "news.xml").toPath());
        // Serves a copy of the feed in a temp directory with its ISO date rewritten as a text
        // date. The stored titles and read state must still show unchanged.
        Files.write(new File(bad, "news.xml").toPath(), new String(feed, "UTF-8").replace("2024-05-20", "20 May 2024").getBytes("UTF-8"));
        server = StubServer.start(StubServer.DEFAULT_PORT, bad);
        NewsActivity broken = openNews(info);
        assertArrayEquals(new String[] {"Sample base updated", "Welcome to the dictionary"}, titles(broken));
        assertTrue(unreadShown(broken, 0) && !unreadShown(broken, 1));
        assertEquals("News(1)", InfoTest.rows(menu)[1]);
    }
}
