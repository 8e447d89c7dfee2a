package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdPlacementType;
import com.qq.e.comm.plugin.adcore.AdLoadParams;

public class SplashUtil {
    // True when the load is for a splash placement.
    public static boolean isSupported(AdLoadParams params) {
        // Null params counts as not a splash load.
        return params != null && params.getAdType() == AdPlacementType.SPLASH.getCode();
    }
}
