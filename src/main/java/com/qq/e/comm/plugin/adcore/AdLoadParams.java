package com.qq.e.comm.plugin.adcore;

// What an ad load asks for: the placement, the ad type code and whether an extra flag is set.
public class AdLoadParams {
    private final String placementId;
    private final int adType;
    private final boolean extraFlag;

    /**
     * All three values are fixed here; adType is a plain int with no check tying it to any enum.
     */
    public AdLoadParams(String placementId, int adType, boolean extraFlag) {
        this.placementId = placementId;
        this.adType = adType;
        this.extraFlag = extraFlag;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean hasExtraFlag() {
        return extraFlag;
    }
}
