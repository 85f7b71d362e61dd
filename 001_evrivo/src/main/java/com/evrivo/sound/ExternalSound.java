package com.evrivo.sound;

import java.io.File;
import java.io.IOException;

/**
 * Sounds that can be handed to other apps as WAV files.
 */
public interface ExternalSound {

    void writeSound(int soundId, File file) throws IOException;

    int getSoundsNumber();
}
