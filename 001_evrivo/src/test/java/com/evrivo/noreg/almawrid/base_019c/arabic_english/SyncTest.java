package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.evrivo.core.storage.BookmarkStore;
import com.evrivo.core.storage.HistoryStore;
import com.evrivo.settings.PreferenceBaseSyncActivity;
import com.evrivo.settings.PreferenceSyncActivity;
import com.evrivo.settings.PreferenceSyncChangePassword;
import com.evrivo.settings.PreferenceSyncRegisterActivity;
import com.evrivo.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The sync account screens opened from the settings tab (register, log in, password reset,
 * the switches' account check) and the sync of history and favourites with the account, which runs
 * when the engine loads.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private StubServer server;
    private EvriVoTabActivity tabs;
    private PreferenceBaseSyncActivity switches;
    private ActivityController<PreferenceSyncActivity> account;

    @Before
    public void openSyncScreens() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT, AppRunner.DATA);
        AppRunner.installBase();
        tabs = launch(AppRunner.launcherIntent());
        PreferenceActivity settings = (PreferenceActivity) AppRunner.openTab(tabs, MainTab.settings.name());
        switches = Robolectric.buildActivity(PreferenceBaseSyncActivity.class, settings.findPreference("key_sync").getIntent()).setup().get();
        account = Robolectric.buildActivity(PreferenceSyncActivity.class, switches.findPreference("sync_param").getIntent()).setup();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static EvriVoTabActivity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(EvriVoTabActivity.class, AppRunner.launch(intent)).setup().get();
    }

    /**
     * Reloads the engine as the app does after downloads and settings changes; the stores sync.
     */
    private void reloadEngine() throws Exception {
        tabs = launch(AppRunner.launcherIntent().putExtra("force", true));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens a screen from the account screen's link and fills in its e-mail (and password); sends
     * it and hands its result back to the account screen.
     *
     * @return the error the screen shows, or null when it closed with success
     */
    private String runFromAccountScreen(int link, Class<? extends Activity> type, String email, String password) throws Exception {
        PreferenceSyncActivity screen = account.get();
        if (screen.findViewById(R.id.change) != null)
            screen.findViewById(R.id.change).performClick();
        screen.findViewById(link).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        account.pause();
        final Activity form = Robolectric.buildActivity(type, intent).setup().get();
        type(form, R.id.username_edit, email);
        if (password != null) {
            type(form, R.id.password_edit, password);
            ((CheckBox) form.findViewById(R.id.user_license)).setChecked(true);
        }
        form.findViewById(R.id.btn_register).performClick();
        assertTrue(AppRunner.await(() -> form.isFinishing() || form.findViewById(R.id.error).getVisibility() == View.VISIBLE));
        shadowOf(screen).receiveResult(intent, shadowOf(form).getResultCode(), null);
        account.resume();
        return form.isFinishing() ? null : text(form, R.id.error);
    }

    private String register(String email, String password) throws Exception {
        return runFromAccountScreen(R.id.action_sync_registration, PreferenceSyncRegisterActivity.class, email, password);
    }

    private String resetPassword(String email) throws Exception {
        return runFromAccountScreen(R.id.action_change_password, PreferenceSyncChangePassword.class, email, null);
    }

    /**
     * @return the account the screen shows as logged in, or the error it shows
     */
    private String logIn(String email, String password) throws Exception {
        final PreferenceSyncActivity screen = account.get();
        if (screen.findViewById(R.id.change) != null)
            screen.findViewById(R.id.change).performClick();
        type(screen, R.id.username_edit, email);
        type(screen, R.id.password_edit, password);
        screen.findViewById(R.id.btn_sync).performClick();
        assertTrue(AppRunner.await(() -> screen.findViewById(R.id.acc) != null || screen.findViewById(R.id.error).getVisibility() == View.VISIBLE));
        return text(screen, screen.findViewById(R.id.acc) != null ? R.id.acc : R.id.error);
    }

    /**
     * Turns a sync switch on, which checks the saved account first.
     *
     * @return whether the switch stayed on
     */
    private boolean switchOn(String key) throws Exception {
        CheckBoxPreference check = (CheckBoxPreference) switches.findPreference(key);
        ListAdapter items = switches.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i) == check)
                switches.getListView().performItemClick(null, i, i);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.await(() -> !progress.isShowing()));
        return check.isChecked();
    }

    private static String latestMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static String[] words(Activity tab) {
        ListAdapter adapter = ((ListView) tab.findViewById(R.id.list)).getAdapter();
        String[] words = new String[adapter.getCount()];
        for (int i = 0; i < words.length; i++)
            words[i] = ((WordItem) adapter.getItem(i)).getWord();
        Arrays.sort(words);
        return words;
    }

    private WordItem entry(int position) throws Exception {
        return (WordItem) ((DictionaryActivity) AppRunner.openTab(tabs, MainTab.dictionary.name())).getResultList().getAdapter().getItem(position);
    }

    /**
     * Words kept in the account come back after logging in again: the login to another account
     * clears the device's words, the next engine load brings the account's back.
     */
    @Test
    public void registeredAccountLogsInAndSyncsWords() throws Exception {
        assertEquals(null, register("bob@example.com", "other"));
        assertEquals(null, register("anna@example.com", "secret"));
        assertEquals(tabs.getString(R.string.sync_register_send_mail_message), latestMessage());
        assertEquals("anna@example.com", logIn("anna@example.com", "secret"));
        assertTrue(switchOn("favorites_is_sync"));
        assertTrue(switchOn("history_is_sync"));
        BookmarkStore favorites = new BookmarkStore(tabs);
        favorites.open();
        favorites.toggleFavorite(entry(0));
        favorites.close();
        HistoryStore history = new HistoryStore(tabs);
        history.open();
        history.add(entry(1));
        history.close();
        reloadEngine();

        assertEquals("bob@example.com", logIn("bob@example.com", "other"));
        assertEquals(0, words(AppRunner.openTab(tabs, MainTab.favorites.name())).length);
        assertEquals("anna@example.com", logIn("anna@example.com", "secret"));
        reloadEngine();
        assertArrayEquals(new String[] { "أَكَلَ" }, words(AppRunner.openTab(tabs, MainTab.favorites.name())));
        assertArrayEquals(new String[] { "بِنْت" }, words(AppRunner.openTab(tabs, MainTab.history.name())));
    }

    /**
     * The account service's refusals reach the user: an unknown account, an e-mail registered
     * twice, a reset for no account; after a reset the saved password no longer passes the
     * switch's check.
     */
    @Test
    public void accountErrorsAreShown() throws Exception {
        assertEquals(tabs.getString(R.string.settings_sync_dialog_error_auth), logIn("nobody@example.com", "secret"));
        assertEquals(null, register("anna@example.com", "secret"));
        assertEquals(tabs.getString(R.string.sync_register_request_already_registered), register("anna@example.com", "secret"));
        assertEquals(tabs.getString(R.string.sync_register_request_unknow_user), resetPassword("nobody@example.com"));
        assertTrue(switchOn("favorites_is_sync"));
        assertEquals(null, resetPassword("anna@example.com"));
        assertEquals(tabs.getString(R.string.sync_change_password_mail_message), latestMessage());

        assertFalse(switchOn("history_is_sync"));
        assertEquals(tabs.getString(R.string.settings_sync_dialog_error_auth), latestMessage());
    }

    /**
     * A favourite deleted on the device after it was synced stays deleted when the account's words
     * are brought back.
     */
    @Test
    public void deletedFavouriteDoesNotComeBackAfterSync() throws Exception {
        assertEquals(null, register("bob@example.com", "other"));
        assertEquals(null, register("anna@example.com", "secret"));
        assertTrue(switchOn("favorites_is_sync"));
        BookmarkStore favorites = new BookmarkStore(tabs);
        favorites.open();
        favorites.toggleFavorite(entry(0));
        favorites.toggleFavorite(entry(1));
        favorites.close();
        reloadEngine();
        favorites.open();
        favorites.remove(entry(0));
        favorites.close();
        reloadEngine();

        assertEquals("bob@example.com", logIn("bob@example.com", "other"));
        assertEquals("anna@example.com", logIn("anna@example.com", "secret"));
        reloadEngine();
        assertArrayEquals(new String[] { "بِنْت" }, words(AppRunner.openTab(tabs, MainTab.favorites.name())));
    }
}
