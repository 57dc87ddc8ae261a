package com.quaritor.segirlplay2015;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
