package com.evrivo.core;

import android.media.MediaPlayer;

/**
 * Frees the player once its sound has played.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {

    CompletionListener(SoundPlayer owner) {
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SoundPlayer.releasePlayer(mediaPlayer);
    }
}
