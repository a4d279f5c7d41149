package com.solrano.sqlt.dyzj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
