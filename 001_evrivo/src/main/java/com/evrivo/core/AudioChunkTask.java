/*
 * Wraps one chunk of PCM bytes and its sample rate so a thread or handler can later play it
 * through the SoundPlayer of the controller's context.
 */
package com.evrivo.core;

/**
 * Plays a chunk of one-channel 16-bit little-endian PCM.
 */
final class AudioChunkTask implements Runnable {

    final MainController controller;
    final byte[] data;
    final int freq;

    AudioChunkTask(MainController controller, byte[] data, int freq, int channels) {
        this.controller = controller;
        this.data = data;
        this.freq = freq;
    }

    @Override
    public final void run() {
        SoundPlayer.getInstance(controller.context).playPcm(data, freq);
    }
}
