package com.evrivo.core;

/**
 * Plays a chunk of 16-bit little-endian PCM. The player plays one channel, so two-channel data is
 * mixed down first.
 */
final class AudioChunkTask implements Runnable {

    final MainController controller;
    final byte[] data;
    final int freq;
    final int channels;

    AudioChunkTask(MainController controller, byte[] data, int freq, int channels) {
        this.controller = controller;
        this.data = data;
        this.freq = freq;
        this.channels = channels;
    }

    @Override
    public final void run() {
        byte[] pcm = data;
        if (channels == 2) {
            pcm = new byte[data.length / 4 * 2];
            for (int i = 0; i + 3 < data.length; i += 4) {
                int left = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
                int right = (short) ((data[i + 2] & 0xFF) | (data[i + 3] << 8));
                int mixed = (left + right) / 2;
                pcm[i / 2] = (byte) mixed;
                pcm[i / 2 + 1] = (byte) (mixed >> 8);
            }
        }
        SoundPlayer.getInstance(controller.context).playPcm(pcm, freq);
    }
}
