/*
 * Each test starts from empty storages and a stub server that serves the sample files in
 * AppRunner.DATA. The tests drive the real screens in a fixed order: a no-base launch opens the
 * download screen, Forward and its dialog lead to the progress screen, and the loader service must
 * then be run by hand, since Robolectric does not run started services. whileLoading pauses that
 * service's load thread mid-file by holding the lock of its progress tracker, so a tap or back key
 * lands during a download. Sizes are compared as the same "x.y KB" strings the screens show.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrivo.core.AppSettings;
import com.evrivo.core.EngineLoader;
import com.evrivo.core.StoragePaths;
import com.evrivo.core.WordItem;
import com.evrivo.core.loadbase.BaseLoaderService;
import com.evrivo.core.loadbase.DownloadTracker;
import com.evrivo.settings.AppPrefs;
import com.evrivo.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Downloads from the download screen the launch opens without a base, through the progress
 * screen and BaseLoaderService (run as Android runs a started service), from the server stand-in;
 * the offline copy screen; outdated parts removed at start.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The sample files the server sends, compared byte for byte with the downloaded copies and
     * used for the sizes the screens are expected to show.
     */
    private static final File WORDS = new File(AppRunner.DATA, "EvrivoAE019.sdc");
    private static final File SOUNDS = new File(AppRunner.DATA, "EvrivoAE019_snd_engl.prc");
    /**
     * The two sizes are summed before formatting, as the screens show them; for example 2048 +
     * 1024 bytes gives "3.0 KB", not two rounded halves added.
     */
    private static final String ALL = kb(WORDS.length() + SOUNDS.length());

    /**
     * Set to null by a test that stops the server itself, so that stopServer does not stop it
     * twice.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Storages are cleared before each test, because parts left by an earlier test would
        // otherwise count as already on this storage and change the sizes shown.
        clearStorages();
        server = StubServer.start(StubServer.DEFAULT_PORT, AppRunner.DATA);
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void downloadInstallsTheChosenPartsAndLoadsTheBase() throws Exception {
        DownloadSelectedActivity select = openDownloadScreen();
        // Each checkbox label carries the size of its own part; the selection line starts with
        // both parts chosen and nothing on the storage.
        assertEquals("Dictionary base (" + kb(WORDS.length()) + ")", text(select, R.id.checkbox_word_base));
        assertEquals("Pronunciation, English (" + kb(SOUNDS.length()) + ")", text(select, R.id.checkbox_sound_base_first));
        assertEquals("Selected: " + ALL + ", already on this storage: 0 B", text(select, R.id.text_selected_size));
        // Unchecking the sounds and picking the phone memory leaves only the dictionary part
        // selected; the later checks find its file under storage 2.
        select.findViewById(R.id.checkbox_sound_base_first).performClick();
        select.findViewById(R.id.radio_btn_internal).performClick();
        assertEquals("Selected: " + kb(WORDS.length()) + ", already on this storage: 0 B", text(select, R.id.text_selected_size));

        DownloadProgressActivity progress = confirm(select, kb(WORDS.length()) + " will be downloaded. Continue?");
        // The progress screen only asks for the service; nothing runs it until this call.
        runService();
        assertTrue(AppRunner.await(progress::isFinishing));
        assertEquals("Total: " + kb(WORDS.length()) + " downloaded: " + kb(WORDS.length()), text(progress, R.id.load_base_progress_text_top));
        // A secondary progress of 100 means the bar shows the whole selection as loaded.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress_bar)).getSecondaryProgress());
        assertArrayEquals(Files.readAllBytes(WORDS.toPath()), Files.readAllBytes(onStorage(2, WORDS).toPath()));
        // The unchecked sound part must not have been fetched.
        assertFalse(onStorage(2, SOUNDS).exists());
        // The progress screen's success closes the download screen.
        shadowOf(select).receiveResult(progress.getIntent(), shadowOf(progress).getResultCode(), null);
        assertTrue(select.isFinishing());

        // The progress screen restarts the app, which now opens the base from the phone memory.
        Intent tabs = AppRunner.launch(shadowOf(progress).getNextStartedActivity());
        EvriVoTabActivity tabActivity = Robolectric.buildActivity(EvriVoTabActivity.class, tabs).setup().get();
        DictionaryActivity dictionary = (DictionaryActivity) AppRunner.openTab(tabActivity, MainTab.dictionary.name());
        assertEquals("أَكَلَ", ((WordItem) dictionary.getResultList().getAdapter().getItem(0)).getWord());
    }

    @Test
    public void stoppedDownloadResumesFromThePartialFile() throws Exception {
        DownloadProgressActivity progress = confirm(openDownloadScreen(), null);
        // Until a part is complete, its bytes go to a ".part" file beside the final name, on the
        // storage the settings chose for the base.
        File part = new File(onStorage(AppSettings.getStorageBase(), WORDS).getPath() + ".part");
        whileLoading(part, () -> progress.findViewById(R.id.btn_cancel_downloading).performClick());
        // The stop is handled by the service on its side, so the test waits for the status text
        // rather than checking it at once.
        assertTrue(AppRunner.await(() -> "Download stopped".equals(text(progress, R.id.status))));
        assertEquals("Resume", text(progress, R.id.btn_cancel_downloading));
        long loaded = part.length();
        assertTrue(loaded < WORDS.length());
        // The total still covers both parts, while the downloaded figure equals the bytes kept in
        // the partial file.
        assertEquals("Total: " + ALL + " downloaded: " + kb(loaded), text(progress, R.id.load_base_progress_text_top));

        progress.findViewById(R.id.btn_cancel_downloading).performClick();
        // Resuming asks only for what is missing; for example 3072 bytes in all with 1024 loaded
        // gives "2.0 KB will be downloaded".
        confirmDialog(kb(WORDS.length() + SOUNDS.length() - loaded) + " will be downloaded. Continue?");
        assertEquals("Stop", text(progress, R.id.btn_cancel_downloading));
        runService();
        assertTrue(AppRunner.await(progress::isFinishing));
        assertArrayEquals(Files.readAllBytes(WORDS.toPath()), Files.readAllBytes(onStorage(AppSettings.getStorageBase(), WORDS).toPath()));
        // Each part lands on its own storage, as the settings give them, so the base and the
        // sounds can sit on different storages.
        assertArrayEquals(Files.readAllBytes(SOUNDS.toPath()), Files.readAllBytes(onStorage(AppSettings.getStorageSound(), SOUNDS).toPath()));
    }

    @Test
    public void offlineScreenLeadsTheCopyFromAComputer() throws Exception {
        // With no card mounted, the copy steps later report that no memory card was found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DownloadSelectedActivity select = openDownloadScreen();
        select.findViewById(R.id.btn_pc_download).performClick();
        // The offline screen is started for a result, and that result is handed back to the
        // download screen at the end of the test.
        ShadowActivity.IntentForResult pc = shadowOf(select).getNextStartedActivityForResult();
        LoadBase offline = Robolectric.buildActivity(LoadBase.class, pc.intent).setup().get();
        String parts = text(offline, R.id.load_base_text_offline);
        assertTrue(parts, parts.contains("EvrivoAE019.sdc (" + kb(WORDS.length()) + ")"));
        assertTrue(parts, parts.contains("EvrivoAE019_snd_engl.prc (" + kb(SOUNDS.length()) + ")"));
        offline.findViewById(R.id.load_base_offline_forward).performClick();
        assertTrue(text(offline, R.id.load_base_text_offline).startsWith("Connect the device to a computer, copy the files of base EvrivoAE019 "));
        // Back from the copy steps restores the same list of files and sizes.
        offline.findViewById(R.id.load_base_offline_back).performClick();
        assertEquals(parts, text(offline, R.id.load_base_text_offline));
        // Forward to the copy steps again, then forward once the files are on the card.
        offline.findViewById(R.id.load_base_offline_forward).performClick();
        offline.findViewById(R.id.load_base_offline_forward).performClick();
        assertEquals("No memory card found.", offlineDialog());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        offline.findViewById(R.id.load_base_offline_forward).performClick();
        // Storage 1 is the card; the dialog lists each missing file under its path.
        String card = EngineLoader.getBasePath(offline, 1);
        assertEquals("These files were not found on the memory card:\n" + card + "/EvrivoAE019.sdc\n" + card + "/EvrivoAE019_snd_engl.prc", offlineDialog());

        // With the files installed, the next Forward finds them, returns OK and restarts the app
        // through Start.
        AppRunner.installBase();
        offline.findViewById(R.id.load_base_offline_forward).performClick();
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
        Intent start = shadowOf(offline).getNextStartedActivity();
        assertEquals(Start.class.getName(), start.getComponent().getClassName());
        // The restart is forced, so Start does not skip the base it now finds.
        assertTrue(start.getBooleanExtra("force", false));
        shadowOf(select).receiveResult(pc.intent, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
    }

    @Test
    public void outdatedPartIsRemovedAtStart() throws Exception {
        // installBase returns the directory it filled. The sample base begins with a version line,
        // and only that line is changed here.
        File base = new File(AppRunner.installBase(), WORDS.getName());
        List<String> lines = Files.readAllLines(base.toPath());
        assertEquals("base 1.0", lines.get(0));
        // Marking the base as an older version makes the next start delete it and offer the full
        // part again.
        lines.set(0, "base 0.9");
        Files.write(base.toPath(), lines);
        DownloadSelectedActivity select = openDownloadScreen();
        assertFalse(base.exists());
        assertEquals("Dictionary base (" + kb(WORDS.length()) + ")", text(select, R.id.checkbox_word_base));
    }

    /**
     * A sound part of the right size is kept at start; after an update of the app, one of another
     * size (its format has no version) is removed and offered again.
     */
    @Test
    public void outdatedSoundPartIsRemovedAtStart() throws Exception {
        // A sound part of exactly the sample's size is placed on the sound storage.
        File sounds = onStorage(AppSettings.getStorageSound(), SOUNDS);
        sounds.getParentFile().mkdirs();
        Files.copy(SOUNDS.toPath(), sounds.toPath());
        // The kept sound part is left out of the selection, and it is not counted as a partial
        // download either.
        assertEquals("Selected: " + kb(WORDS.length()) + ", already on this storage: 0 B", text(openDownloadScreen(), R.id.text_selected_size));
        // Removing the stored version code makes the next start behave as the first start after an
        // app update, when sound parts are checked by size.
        AppPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit().remove("versionCode").commit();
        // Arrays.copyOf pads with 100 zero bytes, so the file now has another size than the
        // sample.
        Files.write(sounds.toPath(), Arrays.copyOf(Files.readAllBytes(SOUNDS.toPath()), (int) SOUNDS.length() + 100));
        assertEquals("Selected: " + ALL + ", already on this storage: 0 B", text(openDownloadScreen(), R.id.text_selected_size));
        assertFalse(sounds.exists());
    }

    // Faults of the rules and error paths the downloads rest on.

    @Test
    public void serverDownShowsTheErrorAndOffersResume() throws Exception {
        DownloadProgressActivity progress = confirm(openDownloadScreen(), null);
        server.stop();
        // Cleared so that stopServer skips the stop.
        server = null;
        runService();
        assertTrue(AppRunner.await(() -> "Resume".equals(text(progress, R.id.btn_cancel_downloading))));
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertTrue(shadowOf(error).getMessage().toString().startsWith("The download failed: "));
        assertEquals("Download stopped", text(progress, R.id.status));
        // A failed download leaves no complete file behind.
        assertFalse(onStorage(AppSettings.getStorageBase(), WORDS).exists());
    }

    @Test
    public void leavingKeepsThePartialFileForTheNextDownload() throws Exception {
        DownloadProgressActivity progress = confirm(openDownloadScreen(), null);
        File part = new File(onStorage(AppSettings.getStorageBase(), WORDS).getPath() + ".part");
        whileLoading(part, () -> {
            // The back key and its confirmation run while the load thread is paused, so leaving
            // really interrupts a download in progress.
            progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            confirmDialog("Stop the download and leave?");
        });
        assertTrue(progress.isFinishing());
        // The test waits until the service is no longer active, so the partial file's length is
        // final before it is read.
        assertTrue(AppRunner.await(() -> !DownloadTracker.isActive()));
        long loaded = part.length();
        assertTrue(loaded > 0 && loaded < WORDS.length());

        DownloadSelectedActivity again = openDownloadScreen();
        // The bytes kept on the storage now show as already there, and the next download's
        // question and progress count from them.
        assertEquals("Selected: " + ALL + ", already on this storage: " + kb(loaded), text(again, R.id.text_selected_size));
        DownloadProgressActivity resumed = confirm(again, kb(WORDS.length() + SOUNDS.length() - loaded) + " will be downloaded. Continue?");
        assertEquals("Total: " + ALL + " downloaded: " + kb(loaded), text(resumed, R.id.load_base_progress_text_top));
    }

    @Test
    public void storageWithoutRoomIsNotOffered() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<DownloadSelectedActivity> screen = Robolectric.buildActivity(DownloadSelectedActivity.class, downloadIntent()).setup();
        DownloadSelectedActivity select = screen.get();
        RadioButton card = select.findViewById(R.id.radio_btn_internal_sd);
        assertTrue(card.isChecked());
        // The card fills up while the screen is away: a root with no free bytes.
        String root = StoragePaths.internalPaths.set(0, new File(RuntimeEnvironment.getApplication().getCacheDir(), "full").getPath());
        try {
            // Resuming checks the free space again, so it notices that the card is now full.
            screen.pause().resume();
            assertEquals("Not enough free space on this storage", ShadowToast.getTextOfLatestToast());
            assertFalse(card.isEnabled());
            assertFalse(card.isChecked());
            assertTrue(((RadioButton) select.findViewById(R.id.radio_btn_internal)).isChecked());
            // Forward stays usable because the selection moved to the phone memory instead of
            // being cleared.
            assertTrue(select.findViewById(R.id.btn_forward).isEnabled());
        } finally {
            StoragePaths.internalPaths.set(0, root);
        }
    }

    /**
     * Removes the parts from every storage: the storage roots are found once a process, so parts
     * an earlier test of the class loaded are still there.
     */
    static void clearStorages() {
        // Storages are numbered 1 to 3, the numbering EngineLoader.getBasePath takes.
        for (int storage = 1; storage <= 3; storage++) {
            File[] files = new File(EngineLoader.getBasePath(RuntimeEnvironment.getApplication(), storage)).listFiles();
            // listFiles gives null for a directory that does not exist yet, which ends the loop
            // for that storage.
            for (int i = 0; files != null && i < files.length; i++)
                files[i].delete();
        }
    }

    /**
     * Starts the app with no base installed; it opens the download screen.
     */
    private static DownloadSelectedActivity openDownloadScreen() throws Exception {
        return Robolectric.buildActivity(DownloadSelectedActivity.class, downloadIntent()).setup().get();
    }

    private static Intent downloadIntent() throws Exception {
        Intent next = AppRunner.launch(AppRunner.launcherIntent());
        // With no base installed, the launch must route to the download screen; anything else
        // fails here.
        assertEquals(DownloadSelectedActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Presses Forward, answers OK to the question (checked when given) and opens the progress
     * screen the download screen starts.
     */
    static DownloadProgressActivity confirm(DownloadSelectedActivity select, String question) {
        select.findViewById(R.id.btn_forward).performClick();
        confirmDialog(question);
        // The progress screen is built from the intent the download screen started, so it gets the
        // same extras the app passes.
        return Robolectric.buildActivity(DownloadProgressActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    private static void confirmDialog(String question) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A null question skips the check, so the dialog's OK is pressed whatever its text.
        if (question != null)
            assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work the OK button posted runs before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The message of the offline screen's dialog, closed with OK.
     */
    private static String offlineDialog() {
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        // The text is read from the dialog's own message view, the id the offline screen's dialog
        // uses.
        String message = ((TextView) dialog.findViewById(R.id.LoadBase_Message)).getText().toString();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /**
     * Runs the service the app started, as Android does.
     */
    private static void runService() {
        // Start id 1 marks the first command, as Android numbers the commands sent to a started
        // service.
        Robolectric.buildService(BaseLoaderService.class, nextService()).create().startCommand(0, 1);
    }

    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Runs the service the app started and lets the user act in the middle of the part loaded
     * into the file: the load thread reports its progress after its first bytes (once half a
     * second has passed) and waits there while the user acts and the service gets the intent the
     * action sent.
     */
    static void whileLoading(File part, Runnable action) throws Exception {
        // The clock moves on past half a second so the load thread reports after its first bytes,
        // where it then blocks on the lock held below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ServiceController<BaseLoaderService> service = Robolectric.buildService(BaseLoaderService.class, nextService()).create();
        // The tracker is private and read through reflection only to lock on the same object the
        // load thread uses.
        Field tracker = BaseLoaderService.class.getDeclaredField("progressTracker");
        tracker.setAccessible(true);
        synchronized (tracker.get(service.get())) {
            service.startCommand(0, 1);
            // The partial file has bytes, so the action lands mid-file.
            assertTrue(AppRunner.await(() -> part.length() > 0));
            action.run();
            Intent sent = nextService();
            // An action such as Stop sends the service a new intent; it is delivered as command 2,
            // and nothing is sent when the action started no service.
            if (sent != null)
                service.withIntent(sent).startCommand(0, 2);
        }
    }

    private static File onStorage(int storage, File sample) {
        return new File(EngineLoader.getBasePath(RuntimeEnvironment.getApplication(), storage), sample.getName());
    }

    private static String kb(long bytes) {
        // Locale.US keeps a decimal point; for example 1536 bytes gives "1.5 KB".
        return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
