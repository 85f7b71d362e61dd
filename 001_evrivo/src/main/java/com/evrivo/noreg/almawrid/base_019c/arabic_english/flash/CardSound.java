/*
 * Wraps the sound for one flashcard row and reports its bytes and parameters; format is 1 for
 * SoundData given as is and 0 for raw bytes wrapped in RawSoundData.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.flash;

import com.evrivo.sound.SoundData;

final class CardSound {
    private final SoundData soundData;
    private final int format;

    public CardSound(SoundData sd) {
        soundData = sd;
        format = 1;
    }

    public CardSound(byte[] rawData, int freq) {
        soundData = new RawSoundData(rawData, freq);
        format = 0;
    }

    public final int getFormat() {
        return format;
    }

    public final byte[] getBytes() {
        // Missing or empty data gives null, which the provider treats as a row without sound.
        if (soundData == null || soundData.data == null || soundData.data.length <= 0) {
            return null;
        }
        return soundData.data;
    }

    public final int getFreq() {
        // Without sound data every parameter reads as 0.
        return soundData != null ? soundData.freq : 0;
    }

    public final int getKoef() {
        return soundData != null ? soundData.SpeexCodecKoef : 0;
    }

    public final int getChannels() {
        return soundData != null ? soundData.channels : 0;
    }
}
