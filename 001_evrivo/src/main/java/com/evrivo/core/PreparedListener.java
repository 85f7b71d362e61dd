package com.evrivo.core;

import android.media.MediaPlayer;

/**
 * Starts the sound once the player has prepared it.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {

    final SoundPlayer owner;

    PreparedListener(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
