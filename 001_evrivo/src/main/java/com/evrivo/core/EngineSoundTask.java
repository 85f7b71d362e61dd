package com.evrivo.core;

/**
 * Has the engine play the sound with the given index of the dictionary's current list, for
 * languages with no sound part on the device.
 */
final class EngineSoundTask implements Runnable {

    final Dictionary dictionary;
    final int soundIndex;

    EngineSoundTask(MainController controller, Dictionary dictionary, int soundIndex) {
        this.dictionary = dictionary;
        this.soundIndex = soundIndex;
    }

    @Override
    public final void run() {
        dictionary.playSound(soundIndex);
    }
}
