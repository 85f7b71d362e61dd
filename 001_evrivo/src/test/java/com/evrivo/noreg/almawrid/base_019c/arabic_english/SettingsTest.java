/*
 * Launches the tab activity, switches to the settings tab and checks its preference rows and what
 * each choice changes on other screens. openSettings clears storages, stores the tab host in tabs
 * and returns the settings screen, so it must run before any read of the activities started
 * through tabs. The titles and click helpers both idle the main looper, so the rows reflect queued
 * changes. click taps the row whose adapter item is the same object as findPreference(key). The
 * font, download and store screens are built from the intents the app recorded.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrivo.core.AppSettings;
import com.evrivo.core.EngineLoader;
import com.evrivo.settings.PreferenceBaseActivity;
import com.evrivo.settings.PreferenceFontActivity;
import com.evrivo.settings.PreferenceScreenActivity;
import com.evrivo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The settings tab, its entries, the font sizes, the theme and the keyboard flag.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A PackageInfo installed under this name makes the widget entry offer an update, and the
     * store link is built from it.
     */
    private static final String WIDGET = "com.evrivo.noreg.almawrid.base_019c.arabic_english.widget";

    /**
     * Set by openSettings. Intents started for result from the settings screen are read from this
     * tab host.
     */
    private EvriVoTabActivity tabs;

    @Test
    public void settingsTabShowsItsEntriesAndAppliesTheChoices() throws Exception {
        PreferenceBaseActivity settings = openSettings();
        // No registration entry: this package needs no serial.
        assertEquals(Arrays.asList("Font size", "Theme - White", "Show the keyboard", "Handwriting settings", "Synchronisation",
                "News and offers", "Widget", "Install the widget", "Components", "Download the pronunciation"), titles(settings));

        click(settings, "key_font");
        // The font screen is built from the intent the application recorded when the font row was
        // tapped.
        ActivityController<PreferenceFontActivity> font = Robolectric.buildActivity(PreferenceFontActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((SeekBar) font.get().findViewById(R.id.seekbar)).setProgress(100);
        ((SeekBar) font.get().findViewById(R.id.seekbar_theme)).setProgress(6);
        // Theme seek bar progress 6 gives an 18 text size, the value later stored as text_size.
        assertEquals(18f, ((TextView) font.get().findViewById(R.id.text_theme)).getTextSize(), 0);
        // Font seek bar progress 100 gives a 150% font size in the example page, the value later
        // stored as font_size.
        assertTrue(shadowOf(font.get().<WebView>findViewById(R.id.webFontExample)).getLastLoadDataWithBaseURL().data.contains("font-size: 150%"));
        // The preferences are read only after the font screen has gone through pause, stop and
        // destroy.
        font.pause().stop().destroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(150, prefs.getInt("font_size", 0));
        assertEquals(18, prefs.getInt("text_size", 0));

        click(settings, "key_theme");
        AlertDialog themes = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("White", themes.getListView().getAdapter().getItem(0).toString());
        assertEquals("Sepia", themes.getListView().getAdapter().getItem(1).toString());
        shadowOf(themes).clickOnItem(1);
        // Idling runs the work queued by the item click, so the title and the background are
        // updated before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Theme - Sepia", settings.findPreference("key_theme").getTitle());
        assertEquals(0xFFF4E8CE, ((ColorDrawable) settings.findViewById(R.id.parentFon).getBackground()).getColor());

        // The keyboard flag starts enabled, and one tap on its check box turns it off.
        assertTrue(PreferenceBaseActivity.isAutoKeyboardEnabled(settings));
        click(settings, "key_keyboard");
        assertFalse(((CheckBoxPreference) settings.findPreference("key_keyboard")).isChecked());
        assertFalse(PreferenceBaseActivity.isAutoKeyboardEnabled(settings));

        DictionaryActivity dictionary = (DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name());
        ListView list = dictionary.getResultList();
        // The dictionary tab's rows use the 18 text size chosen on the font screen.
        assertEquals(18f, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getTextSize(), 0);
        shadowOf(list).performItemClick(0);
        TranslateActivity article = Robolectric.buildActivity(TranslateActivity.class, shadowOf(dictionary).getNextStartedActivity()).setup().get();
        // The translator creates its web view and loads the article asynchronously, so the test
        // waits until both have happened before it reads the page.
        assertTrue(AppRunner.await(() -> article.translator.getWebView() != null
                && shadowOf(article.translator.getWebView()).getLastLoadDataWithBaseURL() != null));
        String page = shadowOf(article.translator.getWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("font-size: 150%;"));
    }

    // Faults of the rules the settings entries rest on.

    @Test
    public void widgetEntryFollowsTheWidgetPackage() throws Exception {
        PackageInfo widget = new PackageInfo();
        widget.packageName = WIDGET;
        // A version code of 0 makes the entry's title read "Update the widget".
        widget.versionCode = 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(widget);
        PreferenceBaseActivity settings = openSettings();
        assertEquals("Update the widget", settings.findPreference("widget_pref").getTitle());

        click(settings, "widget_pref");
        // The store intent is started for result through the tab host and not the settings screen,
        // so it is read from tabs.
        ShadowActivity.IntentForResult store = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals("market://details?id=" + WIDGET, store.intent.getDataString());
        widget.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(widget);
        // After version 1 is installed and the store result is delivered, the "Widget" row is gone
        // from the list.
        shadowOf(settings).receiveResult(store.intent, Activity.RESULT_OK, null);
        assertFalse(titles(settings).contains("Widget"));
    }

    @Test
    public void componentsEntryGoesWhenThePronunciationIsDownloaded() throws Exception {
        PreferenceBaseActivity settings = openSettings();
        click(settings, "components_pref");
        ShadowActivity.IntentForResult download = shadowOf(tabs).getNextStartedActivityForResult();
        DownloadSelectedActivity select = Robolectric.buildActivity(DownloadSelectedActivity.class, download.intent).setup().get();
        // Only the pronunciation is offered here, so the word base check box is hidden.
        assertEquals(View.GONE, select.findViewById(R.id.checkbox_word_base).getVisibility());
        File sounds = new File(AppRunner.DATA, "EvrivoAE019_snd_engl.prc");
        // The label shows the file size in KB with one decimal. Locale.US keeps the decimal point
        // a dot, so a 2048-byte file reads "2.0 KB".
        assertEquals(String.format(Locale.US, "Pronunciation, English (%.1f KB)", sounds.length() / 1024.0),
                ((TextView) select.findViewById(R.id.checkbox_sound_base_first)).getText().toString());

        // The stub server serves AppRunner.DATA on the default port, and the finally block stops
        // it even if an assertion fails.
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT, AppRunner.DATA);
        try {
            DownloadTest.confirm(select, null);
            // While loading, the download writes to the sound file's name plus ".part" in the
            // sound storage path.
            File part = new File(EngineLoader.getBasePath(select, AppSettings.getStorageSound()), sounds.getName() + ".part");
            // The user goes back to the settings while the pronunciation loads.
            DownloadTest.whileLoading(part, () -> shadowOf(settings).receiveResult(download.intent, 2, null));
            // The download ends asynchronously, so the test waits until the "Components" row
            // disappears.
            assertTrue(AppRunner.await(() -> !titles(settings).contains("Components")));
        } finally {
            server.stop();
        }
    }

    /**
     * The settings screen observes its data from create to destroy; the preference screen opened
     * without its entries closes.
     */
    @Test
    public void settingsScreensLetGoWhenTheyClose() throws Exception {
        // The tab's own settings screen already registers one observer on changeDataUri, so the
        // second screen brings the count to 2 and destroying it leaves 1.
        openSettings();
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ActivityController<PreferenceBaseActivity> settings = Robolectric.buildActivity(PreferenceBaseActivity.class).setup();
        assertEquals(2, resolver.getContentObservers(PreferenceBaseActivity.changeDataUri).size());
        settings.pause().stop().destroy();
        assertEquals(1, resolver.getContentObservers(PreferenceBaseActivity.changeDataUri).size());

        // Created with no extras, the preference screen finishes during create.
        assertTrue(Robolectric.buildActivity(PreferenceScreenActivity.class).create().get().isFinishing());
    }

    private PreferenceBaseActivity openSettings() throws Exception {
        // Storages are cleared before launch, so each test starts with nothing downloaded.
        DownloadTest.clearStorages();
        tabs = AppRunner.launchTabs();
        PreferenceBaseActivity settings = (PreferenceBaseActivity) AppRunner.openTab(tabs, MainTab.settings.name());
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * The titles of the settings list's rows, as the screen shows them.
     */
    private static List<String> titles(PreferenceBaseActivity settings) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = settings.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            titles.add(String.valueOf(((Preference) adapter.getItem(i)).getTitle()));
        return titles;
    }

    /**
     * Taps the row of the preference with the key.
     */
    private static void click(PreferenceBaseActivity settings, String key) {
        ListView list = settings.getListView();
        // The item is compared by identity with findPreference(key). A key with no row taps
        // nothing, and the method still idles.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == settings.findPreference(key))
                list.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
