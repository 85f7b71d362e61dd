package com.evrivo.sound;

/**
 * A sound as PCM: 16-bit little-endian samples, their rate, the number of channels and the
 * coefficient of the codec it was decoded with (0 for none).
 */
public class SoundData {
    public byte[] data;
    public int freq;
    public int channels;
    public int SpeexCodecKoef;
}
