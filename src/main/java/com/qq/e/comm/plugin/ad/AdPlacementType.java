package com.qq.e.comm.plugin.ad;

// The ad placement kinds; the code is the numeric type the server and the flags use.
public enum AdPlacementType {
    /**
     * Codes run 1 to 8 in declaration order, one above ordinal(); store and compare getCode, never
     * the ordinal.
     */
    SPLASH(1),
    NATIVEUNIFIEDAD(2),
    EXPRESS2(3),
    UNIFIED_INTERSTITIAL(4),
    UNIFIED_INTERSTITIAL_FULLSCREEN(5),
    INTERSTITIAL3_FULL(6),
    REWARDVIDEOAD(7),
    REWARDVIDEOAD2(8);

    private final int code;

    AdPlacementType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
