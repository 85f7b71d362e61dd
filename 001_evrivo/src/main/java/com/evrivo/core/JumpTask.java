package com.evrivo.core;

/**
 * Has the engine play the sound with the given index of the dictionary's current list, for sound
 * links and entries whose sound is not in a loaded sound part.
 */
final class JumpTask implements Runnable {

    final Dictionary dictionary;
    final int soundIndex;

    JumpTask(MainController controller, Dictionary dictionary, int soundIndex) {
        this.dictionary = dictionary;
        this.soundIndex = soundIndex;
    }

    @Override
    public final void run() {
        dictionary.playSound(soundIndex);
    }
}
