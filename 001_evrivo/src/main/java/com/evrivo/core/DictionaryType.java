package com.evrivo.core;

public enum DictionaryType {
}
