package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Keeps an exit-float ad loaded for the app: loads the next one after the shown one is dismissed, and stops once the
 * server says the app has no exit-float ads.
 */
public class UnifiedVivoExitFloadAdManager {
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    /**
     * Starts true; once set false, loadAd does nothing until it is set true again.
     */
    private volatile boolean hasAd = true;
    private volatile UnifiedVivoExitFloatAd exitFloatAd;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public boolean hasAd() {
        return hasAd;
    }

    /** Loads a fresh exit-float ad with the SDK's context, unless the app has none to get. */
    public void loadAd() {
        // Also does nothing before the SDK helper is initialized.
        if (!hasAd || !VivoAdHelper.from().isInit()) {
            return;
        }
        UnifiedVivoExitFloatAd ad = new UnifiedVivoExitFloatAd(VivoAdHelper.from().getContext());
        // Replaces the previous ad before loading, so getExitFloatAd returns the new one even
        // while it still loads.
        exitFloatAd = ad;
        ad.loadAd();
    }

    /** The exit-float ad loaded last, or null. */
    public UnifiedVivoExitFloatAd getExitFloatAd() {
        return exitFloatAd;
    }
}
