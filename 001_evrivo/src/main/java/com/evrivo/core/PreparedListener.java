package com.evrivo.core;

import android.media.MediaPlayer;

/**
 * Starts the sound once the player has prepared it.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {

    PreparedListener(SoundPlayer owner) {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
