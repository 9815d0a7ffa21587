package com.telroRix.lssg;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
