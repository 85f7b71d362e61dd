package com.evrivo.core;

public enum Language {
}
