/*
 * Installs the sample base, starts the stub server and launches the app under Robolectric, then
 * prints the tab labels and the first dictionary words. The intent the launch returns is used to
 * build the tab screen. The server is stopped in the finally block.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.evrivo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Starts the app for the README as Android launches it, under Robolectric, with the sample base
 * installed and the server stand-in running, and prints what the screen shows: the tabs and the
 * first entries of the word list. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is stopped in the finally block, so a failed step still frees the port for
        // the next run.
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT, AppRunner.DATA);
        try {
            AppRunner.installBase();
            Intent next = AppRunner.launch(AppRunner.launcherIntent());
            System.out.println("Start opened " + next.getComponent().getShortClassName());
            // Builds the tab screen from the intent the launch returned, so it starts with the
            // same extras.
            EvriVoTabActivity tabs = Robolectric.buildActivity(EvriVoTabActivity.class, next).setup().get();
            TabHost host = tabs.findViewById(android.R.id.tabhost);
            for (MainTab tab : MainTab.values()) {
                TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tab.name());
                // The label is read from the indicator view through the spec's Robolectric shadow,
                // since TabSpec has no getter for it.
                TextView label = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView().findViewById(R.id.tab_label);
                System.out.println("tab " + tab.name() + ": " + label.getText() + (tab.name().equals(host.getCurrentTabTag()) ? " (shown)" : ""));
            }
            DictionaryActivity dictionary = (DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name());
            ListAdapter words = dictionary.getResultList().getAdapter();
            System.out.println("word list (" + words.getCount() + " entries):");
            // Prints at most ten words: a list of 4 entries prints 4, one of 30 prints 10.
            for (int i = 0; i < Math.min(10, words.getCount()); i++)
                System.out.println("  " + ((WordItem) words.getItem(i)).getWord());
        } finally {
            server.stop();
        }
    }
}
