package com.evrivo.core;

import com.evrivo.sound.PrcSoundItem;
import com.evrivo.sound.SoundItem;

import java.io.IOException;

/**
 * Plays a sound of the PRC sound part of the dictionary's current language through the media
 * player: the sound with the given id, or with -1 the sound of the word. The completion job runs
 * once the sound has started.
 */
final class PrcPlayTask implements Runnable {

    final MainController controller;
    final String word;
    final Dictionary dictionary;
    final int soundId;
    final Runnable onComplete;

    PrcPlayTask(MainController controller, String word, Dictionary dictionary, int soundId, Runnable onComplete) {
        this.controller = controller;
        this.word = word;
        this.dictionary = dictionary;
        this.soundId = soundId;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        SoundItem sound = dictionary.getCurrentSound();
        if (sound instanceof PrcSoundItem) {
            PrcSoundItem prcSound = (PrcSoundItem) sound;
            int id = soundId != -1 ? soundId : prcSound.getSoundIndex(null, word);
            try {
                SoundPlayer.getInstance(controller.context).play(controller.context, prcSound.getPrepared(id));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (onComplete != null)
            onComplete.run();
    }
}
