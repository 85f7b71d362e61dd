package com.evrivo.settings;

public final class AppPrefs {
}
