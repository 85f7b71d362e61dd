package com.evrivo.wrappers.binding;

import com.evrivo.engine.IDictionaryInfo;

/**
 * Stands in for the native engine's source of a dictionary binding: the opened data and its
 * language.
 */
public interface BindingSource {
    IDictionaryInfo getDictionaryInfo();
}
