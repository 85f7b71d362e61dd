package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The sound button and the sound links of an article play the entry's sound: the base's
 * own sounds through an AudioTrack, the sounds of a sound part through the media player.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private final List<byte[]> played = new ArrayList<byte[]>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener track = (audioTrack, data, format) -> played.add(data);

    @After
    public void stopListening() {
        ShadowAudioTrack.removeAudioDataListener(track);
        // Lets the player release its last track.
        ArticleTest.idle(2000);
    }

    @Test
    public void soundButtonAndLinkPlayTheEntrysSound() throws Exception {
        ShadowAudioTrack.addAudioDataListener(track);
        TranslateActivity article = ArticleTest.tapWord(ArticleTest.dictionaryTab(), "كِتَاب");
        String page = ArticleTest.nextPage(article);
        View sound = article.findViewById(R.id.btn_sound);
        assertEquals(View.VISIBLE, sound.getVisibility());
        sound.performClick();
        AppRunner.await(() -> !played.isEmpty());
        assertArrayEquals(baseSound("arab|0"), played.get(0));

        ArticleTest.idle(1000);
        played.clear();
        assertTrue(page, page.contains("window.location='sound:/0?id=0'"));
        assertTrue(ArticleTest.tapLink(article, "sound:/0?id=0"));
        AppRunner.await(() -> !played.isEmpty());
        assertArrayEquals(baseSound("arab|0"), played.get(0));
    }

    @Test
    public void soundPartPlaysThroughMediaPlayer() throws Exception {
        File folder = AppRunner.installBase();
        String part = "EvrivoAE019_snd_engl.prc";
        Files.copy(new File(AppRunner.DATA, part).toPath(), new File(folder, part).toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DictionaryActivity tab = ArticleTest.dictionaryTab();
        ArticleTest.showList(tab, ArticleTest.ENGLISH);
        TranslateActivity article = ArticleTest.tapWord(tab, "book");
        String page = ArticleTest.nextPage(article);

        article.findViewById(R.id.btn_sound).performClick();
        AppRunner.await(() -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        File[] clips = article.getCacheDir().listFiles((dir, name) -> name.startsWith("temp"));
        assertEquals(1, clips.length);
        assertArrayEquals(partSound(new File(folder, part), "book"), Files.readAllBytes(clips[0].toPath()));

        // The page's sound link plays the same sound from the part, once the first has ended.
        ArticleTest.idle(1000);
        assertTrue(page, page.contains("window.location='sound:/1?id=0'"));
        assertTrue(ArticleTest.tapLink(article, "sound:/1?id=0"));
        AppRunner.await(() -> players.size() == 2 && shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        assertEquals(shadowOf(players.get(0)).getDataSource(), shadowOf(players.get(1)).getDataSource());
        new File(folder, part).delete();
    }

    /**
     * A sound the device lacks plays nothing, not another list's sound of the same id; a word with
     * no sound has no sound button.
     */
    @Test
    public void missingSoundsPlayNothing() throws Exception {
        ShadowAudioTrack.addAudioDataListener(track);
        DictionaryActivity tab = ArticleTest.dictionaryTab();
        ArticleTest.showList(tab, ArticleTest.ENGLISH);
        // The sound of "pen" is in the sound part, which is not on the device.
        TranslateActivity article = ArticleTest.tapWord(tab, "pen");
        ArticleTest.nextPage(article);
        article.findViewById(R.id.btn_sound).performClick();

        article = ArticleTest.tapWord(tab, "school");
        ArticleTest.nextPage(article);
        assertEquals(View.GONE, article.findViewById(R.id.btn_sound).getVisibility());
        // The article came after the sound on the controller's one task thread.
        assertTrue(played.isEmpty());
    }

    /**
     * @return the PCM of a sound of the sample base, by language and id
     */
    private static byte[] baseSound(String key) throws Exception {
        for (String line : Files.readAllLines(new File(AppRunner.DATA, "EvrivoAE019.sdc").toPath()))
            if (line.startsWith("sounddata " + key + "|"))
                return Base64.getDecoder().decode(line.substring(line.lastIndexOf('|') + 1));
        throw new AssertionError(key);
    }

    /**
     * @return the WAV file a sound part holds for the word
     */
    private static byte[] partSound(File part, String word) throws Exception {
        try (DataInputStream in = new DataInputStream(new FileInputStream(part)); RandomAccessFile file = new RandomAccessFile(part, "r")) {
            for (int count = in.readInt(); count > 0; count--) {
                in.readInt();
                String name = in.readUTF();
                int offset = in.readInt();
                byte[] wave = new byte[in.readInt()];
                if (name.equals(word)) {
                    file.seek(offset);
                    file.readFully(wave);
                    return wave;
                }
            }
        }
        throw new AssertionError(word);
    }
}
