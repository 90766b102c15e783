package com.jalnetor.crypto.plugin;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
