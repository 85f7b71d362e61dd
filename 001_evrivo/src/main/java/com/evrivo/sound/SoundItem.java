package com.evrivo.sound;

import com.evrivo.core.WordItem;
import com.evrivo.core.loadbase.SoundFormat;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A sound part of one language. The part's file holds, as DataOutputStream writes them: an int
 * count, then count entries of (int sound id, UTF word, int offset, int length), then the sounds.
 * Each sound is a WAV file of 16-bit mono PCM with the plain 44-byte header, at its offset
 * from the start of the part. The sound ids are the ones the base gives its entries.
 */
public abstract class SoundItem {

    final String path;
    final int languageId;
    private final int[] ids;
    private final String[] words;
    private final int[] offsets;
    private final int[] lengths;

    SoundItem(String path, int languageId) throws IOException {
        this.path = path;
        this.languageId = languageId;
        DataInputStream in = new DataInputStream(new FileInputStream(path));
        try {
            int count = in.readInt();
            ids = new int[count];
            words = new String[count];
            offsets = new int[count];
            lengths = new int[count];
            for (int i = 0; i < count; i++) {
                ids[i] = in.readInt();
                words[i] = in.readUTF();
                offsets[i] = in.readInt();
                lengths[i] = in.readInt();
            }
        } finally {
            in.close();
        }
    }

    public abstract SoundFormat getFormat();

    /**
     * @param prefix put before the word, or null
     * @return id of the sound of the word, or -1
     */
    public final int getSoundIndex(String prefix, String word) {
        String name = prefix == null ? word : prefix + word;
        for (int i = 0; i < words.length; i++)
            if (words[i].equals(name))
                return ids[i];
        return -1;
    }

    /**
     * @return id of the sound of the word, else the item's own sound id when the part has it,
     * else -1
     */
    public final int findSoundIndex(WordItem item, String word) {
        int soundId = getSoundIndex(null, word);
        if (soundId == -1 && find(item.getSoundId()) != -1)
            soundId = item.getSoundId();
        return soundId;
    }

    public final int getSoundsNumber() {
        return ids.length;
    }

    private int find(int soundId) {
        for (int i = 0; i < ids.length; i++)
            if (ids[i] == soundId)
                return i;
        return -1;
    }

    /**
     * @return the WAV file of the sound
     */
    final byte[] getWaveData(int soundId) throws IOException {
        int i = find(soundId);
        if (i == -1)
            throw new IOException("No sound " + soundId + " in " + path);
        byte[] wave = new byte[lengths[i]];
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            file.seek(offsets[i]);
            file.readFully(wave);
        } finally {
            file.close();
        }
        return wave;
    }
}
