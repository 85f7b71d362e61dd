/*
 * Runs the app's launch path through AppRunner. launch turns the launcher intent into the next
 * intent the app starts, and the tests check which screen that is with and without an installed
 * base. With a base, the tab screen is built from that intent and the dictionary tab's word list
 * is checked.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher start loads the engine and opens the tab screen on the dictionary tab; with
 * no base it opens the download screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchOpensTabsWithTheWordList() throws Exception {
        // The base must be installed before launch. The row count and first words checked below
        // come from that sample base.
        AppRunner.installBase();
        Intent next = AppRunner.launch(AppRunner.launcherIntent());
        assertEquals(EvriVoTabActivity.class.getName(), next.getComponent().getClassName());

        EvriVoTabActivity tabs = Robolectric.buildActivity(EvriVoTabActivity.class, next).setup().get();
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        assertEquals(MainTab.dictionary.name(), host.getCurrentTabTag());
        // Every MainTab value must have a registered tab spec, not only the current tab.
        for (MainTab tab : MainTab.values())
            assertNotNull(tab.name(), shadowOf(host).getSpecByTag(tab.name()));
        DictionaryActivity dictionary = (DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name());
        ListView list = dictionary.getResultList();
        // 35 rows is the whole sample list. The first two words are compared to fix the order the
        // list shows.
        assertEquals(35, list.getAdapter().getCount());
        assertEquals("أَكَلَ", ((WordItem) list.getAdapter().getItem(0)).getWord());
        assertEquals("بِنْت", ((WordItem) list.getAdapter().getItem(1)).getWord());
    }

    @Test
    public void launchWithoutBaseOpensDownloads() throws Exception {
        AppRunner.removeBase();
        Intent next = AppRunner.launch(AppRunner.launcherIntent());
        assertNotNull(next);
        assertEquals(DownloadSelectedActivity.class.getName(), next.getComponent().getClassName());
    }
}
