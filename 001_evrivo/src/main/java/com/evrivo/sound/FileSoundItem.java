package com.evrivo.sound;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrivo.core.Dictionary;
import com.evrivo.core.loadbase.SoundFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * An SDC sound part: its sounds are played as PCM, which play hands to the handler as message 11
 * (Bundle "data" with the samples, "freq" with their rate).
 */
public class FileSoundItem extends SoundItem implements ExternalSound {

    final Context context;
    private final Handler handler;

    FileSoundItem(Context context, Handler handler, String path, int languageId) throws IOException {
        super(path, languageId);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public SoundFormat getFormat() {
        return SoundFormat.SDC;
    }

    public final SoundData getSoundData(int soundId) throws IOException {
        byte[] wave = getWaveData(soundId);
        SoundData sound = new SoundData();
        sound.channels = (wave[22] & 0xFF) | (wave[23] & 0xFF) << 8;
        sound.freq = (wave[24] & 0xFF) | (wave[25] & 0xFF) << 8 | (wave[26] & 0xFF) << 16 | (wave[27] & 0xFF) << 24;
        sound.data = Arrays.copyOfRange(wave, 44, wave.length);
        return sound;
    }

    public final void play(int soundId) {
        try {
            SoundData sound = getSoundData(soundId);
            Message msg = Message.obtain(handler, 11);
            msg.getData().putByteArray("data", sound.data);
            msg.getData().putInt("freq", sound.freq);
            msg.sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the sound with the given id, or with -1 the sound of the word, into a new file of the
     * cache, which the caller deletes.
     */
    public final File getSoundFile(Dictionary dictionary, int soundId, String word) throws IOException {
        File file = File.createTempFile("sound", ".wav", context.getCacheDir());
        writeSound(soundId != -1 ? soundId : getSoundIndex(null, word), file);
        return file;
    }

    @Override
    public final void writeSound(int soundId, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(getWaveData(soundId));
        } finally {
            out.close();
        }
    }
}
