package com.evrivo.core;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Frees a player that failed and reports the error handled.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {

    ErrorListener(SoundPlayer owner) {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("MediaPlayer", "MediaPlayer error " + what + ", " + extra);
        SoundPlayer.releasePlayer(mediaPlayer);
        return true;
    }
}
