package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TabHost;

import com.evrivo.core.AppSettings;
import com.evrivo.core.EngineLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test support: installs the sample base from stubs/data where EngineLoader looks for it, and runs
 * the app's main looper while its background work (engine load, tasks) goes on.
 */
final class AppRunner {

    static final File DATA = new File("../stubs/data");

    private AppRunner() {
    }

    /**
     * Mounts the external storage and copies the sample base into the default storage folder.
     */
    static File installBase() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(EngineLoader.getBasePath(context, 1));
        folder.mkdirs();
        String id = context.getString(R.string.shdd_id_dictionary_part1);
        File base = new File(folder, id + ".sdc");
        Files.copy(new File(DATA, id + ".sdc").toPath(), base.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return folder;
    }

    /**
     * Removes the sample base from where EngineLoader looks for it.
     */
    static void removeBase() {
        Context context = RuntimeEnvironment.getApplication();
        String id = context.getString(R.string.shdd_id_dictionary_part1);
        new File(EngineLoader.getBasePath(context, AppSettings.getStorageBase()), id + ".sdc").delete();
    }

    /**
     * Runs the main looper until the condition holds or thirty seconds pass.
     */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Starts the app as the launcher does and runs it until the tab screen is asked for.
     */
    static Intent launch(Intent intent) throws Exception {
        // Activities started earlier in the test are not Start's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        final Activity start = Robolectric.buildActivity(Start.class, intent).setup().get();
        final Intent[] next = new Intent[1];
        // The launcher start keeps its splash up a second: the looper's clock moves on meanwhile.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(start).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /**
     * Opens a tab of the tab screen with the intent its TabHost spec holds, as a child of the tab
     * screen (Robolectric's TabHost keeps the specs and starts no child activities).
     */
    @SuppressWarnings("unchecked")
    static Activity openTab(ActivityGroup tabs, String tag) throws ClassNotFoundException {
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(host).getSpecByTag(tag))).getContentAsIntent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(content.getComponent().getClassName());
        ActivityController<? extends Activity> child = Robolectric.buildActivity(type, content);
        shadowOf(child.get()).setParent(tabs);
        return child.setup().get();
    }

    /**
     * Installs the sample base, starts the app from the launcher and sets up the tab screen it
     * opens.
     */
    static EvriVoTabActivity launchTabs() throws Exception {
        installBase();
        return Robolectric.buildActivity(EvriVoTabActivity.class, launch(launcherIntent())).setup().get();
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
