package com.evrivo.config;

public final class AppConfig {
}
