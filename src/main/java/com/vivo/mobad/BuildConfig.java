package com.vivo.mobad;

/** Build flags of the bundled ad SDK. */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
