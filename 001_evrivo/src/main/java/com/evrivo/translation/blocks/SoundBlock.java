package com.evrivo.translation.blocks;

/**
 * Pronunciation of the entry.
 */
public class SoundBlock extends ArticleBlock {
    /** Index of the sound in the sound part of the list's language. */
    public int soundId;
    /** Sound from another dictionary: its id (0 for none), list and key. */
    public int externalDictionaryId;
    public int externalListIndex;
    public String externalKey;
}
