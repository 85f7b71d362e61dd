/*
 * Plays pronunciation audio through one process-wide instance, either through MediaPlayer from a
 * file descriptor, Uri or path, or through a static AudioTrack from raw 16-bit mono PCM.
 * MediaPlayer requests are dropped while a clip is still playing. PCM requests are dropped while
 * the playing flag is set, and AudioTrackReleaser clears that flag once the clip's duration has
 * passed.
 */
package com.evrivo.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SoundPlayer {

    /**
     * Created once under the class lock with double-checked locking; volatile makes the published
     * instance visible to other threads.
     */
    private static volatile SoundPlayer instance;

    private AudioManager audioManager;
    boolean playing;
    private MediaPlayer mediaPlayer;
    /**
     * The music stream volume, read once at construction and given to each new MediaPlayer.
     */
    private int volume;

    private SoundPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer(context);
                }
            }
        }
        return instance;
    }

    public static FileDescriptor writeTempFile(Context context, byte[] soundData) throws IOException {
        // The temporary file is marked for deletion when the VM exits.
        File dst = File.createTempFile("temp", "mp3", context.getCacheDir());
        dst.deleteOnExit();
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(dst));
        output.write(soundData);
        output.close();
        return new FileInputStream(dst).getFD();
    }

    /**
     * Stop errors from an already-released or unprepared player are logged, not thrown, and the
     * player is released either way.
     */
    protected static void releasePlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w("MediaPlayer", "MediaPlayer IllegalStateException: " + e);
            }
            mediaPlayer.release();
        }
    }

    /**
     * Null data does nothing. If the current player is still playing, the call returns without
     * change. Otherwise the old player is stopped, ignoring state errors, and released before a
     * new one is set up. prepare runs synchronously, so its IOException reaches the caller.
     */
    public final void play(Context context, Object data) throws IOException {
        if (data != null) {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        return;
                    }
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                }
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
                // A FileDescriptor or Uri is used directly; any other object is treated as a path
                // through toString.
                if (data instanceof FileDescriptor) {
                    mediaPlayer.setDataSource((FileDescriptor) data);
                } else if (data instanceof Uri) {
                    mediaPlayer.setDataSource(context, (Uri) data);
                } else {
                    mediaPlayer.setDataSource(data.toString());
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(new PreparedListener(this));
                mediaPlayer.setOnCompletionListener(new CompletionListener(this));
                mediaPlayer.setOnErrorListener(new ErrorListener(this));
                mediaPlayer.prepare();
            }
        }
    }

    /**
     * The clip length decides when the track is released: 16000 bytes at 8000 Hz is 16000 / (2 ×
     * 8000) = 1 s, so the release is posted 1000 ms later on the main looper. The flag is checked
     * and set under the lock, so a second clip is refused until the releaser clears it.
     */
    public final synchronized void playPcm(byte[] pcmData, int sampleRate) {
        if (pcmData != null && !playing) {
            playing = true;
            // 16-bit mono: two bytes per sample
            long duration = (long) (1000.0F * (pcmData.length / (2.0F * sampleRate)));
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcmData.length, AudioTrack.MODE_STATIC);
            track.setStereoVolume(1.0F, 1.0F);
            track.write(pcmData, 0, pcmData.length);
            track.play();
            new Handler(Looper.getMainLooper()).postDelayed(new AudioTrackReleaser(this, track), duration);
        }
    }
}
