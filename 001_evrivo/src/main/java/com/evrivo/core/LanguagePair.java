package com.evrivo.core;

public class LanguagePair {
}
