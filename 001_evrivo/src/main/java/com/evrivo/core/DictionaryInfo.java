package com.evrivo.core;

public class DictionaryInfo {
}
