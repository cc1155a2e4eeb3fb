package com.obtadex.mch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
