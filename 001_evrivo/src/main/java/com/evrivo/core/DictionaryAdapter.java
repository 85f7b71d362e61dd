package com.evrivo.core;

/**
 * The view of a Dictionary that Dictionary.getAdapter hands out.
 */
public abstract class DictionaryAdapter {
}
