/*
 * Tests the app's bound service from a client's side. bind builds one service and calls onBind for
 * each action name; asInterface wraps the binders as IEvrivoService, for articles and sounds, and
 * IRemoteService, for change callbacks. remote wraps a binder so the same calls go through the
 * parcel proxy path. installSound copies the sample sound part into the path DownloadPartList
 * gives. wave reads the expected bytes straight from that file, to compare with what saveSound
 * writes. Without an installed base both binders are null, so tests install it before binding.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.core.loadbase.PartType;
import com.remote.ipc.EvrivoStub;
import com.remote.ipc.IEvrivoService;
import com.remote.ipc.IRemoteService;
import com.remote.ipc.RemoteCallback;
import com.remote.ipc.RemoteStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Another app binds RemoteEvriVoService with the actions of its manifest entry and asks
 * it for articles, prepared articles and sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    /** The Arabic headword قلم (pen) as a client puts it in the fragment: URL-encoded. */
    private static final String QALAM = "%D9%82%D9%8E%D9%84%D9%8E%D9%85";

    /**
     * Binds the service with the first action as a client does and returns the binder onBind
     * gives for each action.
     */
    private static IBinder[] bind(String... names) {
        // An action is the package name, a dot, then the interface name, matching the
        // resolveService lookups in the first test.
        String prefix = RuntimeEnvironment.getApplication().getPackageName() + ".";
        // create().bind() runs the lifecycle with names[0] only. The other names reach onBind
        // directly on the same instance, so all binders come from one service.
        RemoteEvriVoService service = Robolectric.buildService(RemoteEvriVoService.class, new Intent(prefix + names[0])).create().bind().get();
        IBinder[] binders = new IBinder[names.length];
        for (int i = 0; i < names.length; i++)
            binders[i] = service.onBind(new Intent(prefix + names[i]));
        return binders;
    }

    /**
     * A binder of another process: it has no local interface, so asInterface gives the proxy,
     * which sends each call as a parcel through the service's binder.
     */
    private static IBinder remote(final IBinder binder) {
        // A bare Binder has no interface attached, so its queryLocalInterface gives null and
        // asInterface falls back to the proxy. onTransact relays each parcel unchanged to the real
        // binder.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
    }

    /**
     * Installs the sample sound part (English) where the engine looks for it.
     */
    static void installSound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Every part of type SOUND is installed, each copied from AppRunner.DATA under the file
        // name its engine path ends with.
        for (PartInfo part : (List<PartInfo>) DownloadPartList.getInstance(context).getPartsOfType(PartType.SOUND)) {
            File file = new File(DownloadPartList.getPartPath(context, part, part.format));
            // mkdirs lets the copy work on a fresh directory, and REPLACE_EXISTING lets a second
            // install overwrite the file.
            file.getParentFile().mkdirs();
            Files.copy(new File(AppRunner.DATA, file.getName()).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The WAV file of the word in the sample sound part (count, then id, word, offset and length).
     */
    static byte[] wave(String word) throws Exception {
        // Offsets are counted from the start of the whole file, since the slice is taken from part
        // and not from the stream. For example, an entry with offset 100 and length 50 yields
        // bytes 100 to 149. The method returns null when no entry has the word.
        byte[] part = Files.readAllBytes(new File(AppRunner.DATA, "EvrivoAE019_snd_engl.prc").toPath());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(part));
        for (int n = in.readInt(); n > 0; n--) {
            in.readInt();
            String name = in.readUTF();
            // The reads must keep the file's order: offset before length, each right after the
            // name.
            int offset = in.readInt(), length = in.readInt();
            if (name.equals(word))
                return Arrays.copyOfRange(part, offset, offset + length);
        }
        return null;
    }

    @Test
    public void clientGetsArticlesPreparedArticlesAndSounds() throws Exception {
        AppRunner.installBase();
        installSound();
        Context context = RuntimeEnvironment.getApplication();
        for (String action : new String[] { "IEvrivoService", "IRemoteService" })
            assertEquals(RemoteEvriVoService.class.getName(), context.getPackageManager()
                    .resolveService(new Intent(context.getPackageName() + "." + action), 0).serviceInfo.name);
        IBinder[] binders = bind("IEvrivoService", "IRemoteService");
        IEvrivoService service = EvrivoStub.asInterface(binders[0]);
        IRemoteService callbacks = RemoteStub.asInterface(binders[1]);

        // The fragment carries the URL-encoded headword, and true asks for HTML. The second call
        // passes false with no fragment, names entry id 3 of list 1, and gets plain text lines.
        String html = service.getArticle(Uri.parse("content://article/0?id=0&state=0#" + QALAM), true);
        assertTrue(html, html.startsWith("<HTML>") && html.contains("<span class=\"S5\">pen, pencil</span>"));
        assertEquals("book /bʊk/  (v.)\nn. كِتَاب; pl. كُتُب\nv. حَجَزَ\nsee: كِتَاب",
                service.getArticle(Uri.parse("content://article/1?id=3&state=0"), false));

        final List<String> told = new ArrayList<String>();
        // Registered before prepareArticle so the report is not missed. Only its value is kept,
        // and exactly one report is expected.
        callbacks.registerCallback(new RemoteCallback.Stub() {
            @Override
            public void onChanged(String value, boolean flag) {
                told.add(value);
            }
        });
        Uri water = Uri.parse("content://article/1?id=34&state=0");
        service.prepareArticle(water);
        // The report comes back asynchronously, so await waits for it before the prepared article
        // is read.
        assertTrue(AppRunner.await(() -> told.size() == 1));
        assertTrue(service.getArticle(water, false).startsWith("water /ˈwɔːtə/"));

        int id = service.findSoundIndex(Uri.parse("content://sound/1#water"));
        assertEquals(3, id);
        assertEquals(8, service.getSoundCount(1));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "water.wav");
        assertTrue(service.saveSound(file.getPath(), id, 1));
        assertArrayEquals(wave("water"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void callsFromAnotherProcessTravelAsParcels() throws Exception {
        AppRunner.installBase();
        installSound();
        IBinder[] binders = bind("IEvrivoService", "IRemoteService");
        IEvrivoService local = EvrivoStub.asInterface(binders[0]);
        IEvrivoService service = EvrivoStub.asInterface(remote(binders[0]));
        IRemoteService callbacks = RemoteStub.asInterface(remote(binders[1]));
        // Shows the proxy, not the local stub, is under test.
        assertFalse(service instanceof EvrivoStub);

        Uri pen = Uri.parse("content://article/0?id=0&state=0#" + QALAM);
        // The local result is the reference, so anything lost in parceling makes the two strings
        // differ.
        assertEquals(local.getArticle(pen, true), service.getArticle(pen, true));
        final List<Boolean> told = new ArrayList<Boolean>();
        callbacks.registerCallback(new RemoteCallback.Stub() {
            @Override
            public void onChanged(String value, boolean flag) {
                told.add(flag);
            }
        });
        // An article already prepared is told at once.
        service.prepareArticle(pen);
        assertTrue(AppRunner.await(() -> told.size() == 1));
        // These getters check that booleans and ints survive the round trip: list 0 is current and
        // list 1 the other.
        assertTrue(service.isCacheEnabled());
        assertEquals(0, service.getCurrentDictionaryId());
        assertEquals(1, service.getOtherDictionaryId());
        assertEquals(7, service.findSoundIndex(Uri.parse("content://sound/1#dog")));
        assertEquals(8, service.getSoundCount(1));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dog.wav");
        assertTrue(service.saveSound(file.getPath(), 7, 1));
        assertArrayEquals(wave("dog"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void requestsOutsideTheContract() throws Exception {
        // Without a base there is no engine, so neither action gives a binder.
        AppRunner.removeBase();
        // new IBinder[2] holds two nulls, so both actions must return null.
        assertArrayEquals(new IBinder[2], bind("IEvrivoService", "IRemoteService"));

        AppRunner.installBase();
        installSound();
        IBinder[] binders = bind("IEvrivoService", "Other");
        // An unknown action gets no binder, while the known one in the same bind still does.
        assertNull(binders[1]);
        IEvrivoService service = EvrivoStub.asInterface(binders[0]);
        // A word the list lacks has no article.
        assertEquals("", service.getArticle(Uri.parse("content://article/1?id=0&state=0#zebra"), false));
        // Sounds: none named, a word without a sound, a list without a sound part, an id the part lacks.
        assertEquals(-1, service.findSoundIndex(Uri.parse("content://sound/1")));
        assertEquals(-1, service.findSoundIndex(Uri.parse("content://sound/1#zebra")));
        assertEquals(-1, service.getSoundCount(0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.wav");
        // The same path serves both failures: list 0 has no sound part, and index 99 lies past
        // list 1's 8 sounds.
        assertFalse(service.saveSound(file.getPath(), 0, 0));
        assertFalse(service.saveSound(file.getPath(), 99, 1));
    }
}
