package com.vivo.mobilead.manager;

/** Whether the ad service can be used: ready once the SDK is initialised. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only after VivoAdHelper reports the SDK initialised.
     */
    public boolean isReady() {
        return VivoAdHelper.from().isInit();
    }
}
