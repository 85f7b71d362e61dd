/*
 * SoundData built from raw bytes and a frequency, with two channels and a codec factor of 0.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.flash;

import com.evrivo.sound.SoundData;

public final class RawSoundData extends SoundData {
    public RawSoundData(byte[] bytes, int freq) {
        data = bytes;
        this.freq = freq;
        channels = 2;
        SpeexCodecKoef = 0;
    }
}
