package com.evrivo.sound;

import android.content.Context;
import android.os.Handler;

import com.evrivo.core.loadbase.SoundFormat;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A PRC sound part: its sounds are played as WAV files by the media player. Preparing a sound
 * writes it to a file of the cache ahead of playing.
 */
public final class PrcSoundItem extends FileSoundItem {

    private int preparedId = -1;
    private FileDescriptor prepared;

    PrcSoundItem(Context context, Handler handler, String path, int languageId) throws IOException {
        super(context, handler, path, languageId);
    }

    @Override
    public final SoundFormat getFormat() {
        return SoundFormat.PRC;
    }

    public final void prepare(int soundId) {
        try {
            getPrepared(soundId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the file of the sound, written unless it was the last one prepared
     */
    public final synchronized FileDescriptor getPrepared(int soundId) throws IOException {
        if (prepared == null || soundId != preparedId) {
            prepared = com.evrivo.core.SoundPlayer.writeTempFile(context, getWaveData(soundId));
            preparedId = soundId;
        }
        return prepared;
    }
}
