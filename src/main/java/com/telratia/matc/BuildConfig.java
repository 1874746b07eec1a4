package com.telratia.matc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
