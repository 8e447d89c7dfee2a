package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.managers.GDTADManager;

public class Interstitial3Util {
    // Whether the server settings switch the third-generation interstitial on for this placement.
    public static boolean isEnabled(String placementId) {
        // A missing setting defaults to 0, so the feature is off unless the value is exactly 1.
        return GDTADManager.getInstance().getSM().getIntegerForPlacement("interstitial3", placementId, 0) == 1;
    }
}
