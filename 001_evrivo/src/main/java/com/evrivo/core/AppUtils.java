package com.evrivo.core;

public final class AppUtils {
}
