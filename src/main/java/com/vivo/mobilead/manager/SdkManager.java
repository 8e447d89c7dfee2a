package com.vivo.mobilead.manager;

import android.content.Context;

/** Access to the SDK state for the request/cache code; the state itself lives in VivoAdHelper. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return VivoAdHelper.from().getContext();
    }

    /** 1 once the SDK is initialised, else 0. */
    public int getInitState() {
        // Asks VivoAdHelper on every call, so this becomes 1 as soon as init runs with a non-null
        // context.
        return VivoAdHelper.from().isInit() ? 1 : 0;
    }
}
