package com.evrivo.core.loadbase;

/**
 * Kind of a downloadable part: a word base or a sound base.
 */
public enum PartType {
    WORDS,
    SOUND
}
