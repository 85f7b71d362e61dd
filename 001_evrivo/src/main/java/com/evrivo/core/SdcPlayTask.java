package com.evrivo.core;

import com.evrivo.sound.FileSoundItem;
import com.evrivo.sound.SoundItem;

/**
 * Plays a sound of an SDC sound part: the part hands its PCM to the controller's handler.
 */
final class SdcPlayTask implements Runnable {

    final SoundItem sound;
    final int soundId;

    SdcPlayTask(MainController controller, SoundItem sound, int soundId) {
        this.sound = sound;
        this.soundId = soundId;
    }

    @Override
    public final void run() {
        ((FileSoundItem) sound).play(soundId);
    }
}
