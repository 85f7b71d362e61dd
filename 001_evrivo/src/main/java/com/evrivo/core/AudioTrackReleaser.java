/*
 * Posted once a PCM clip's duration has passed, it clears the player's playing flag so the next
 * clip can start, then releases the track.
 */
package com.evrivo.core;

import android.media.AudioTrack;

final class AudioTrackReleaser implements Runnable {

    final SoundPlayer owner;
    final AudioTrack track;

    AudioTrackReleaser(SoundPlayer owner, AudioTrack track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public final void run() {
        owner.playing = false;
        track.release();
    }
}
