package com.qq.e.comm.plugin.adrequest;

import com.qq.e.comm.plugin.ad.AdPlacementType;

// One ad request: the placement id, its ad type and the request URL.
public class AdRequestInfo {
    private final String posId;
    private final AdPlacementType adType;
    private final String url;

    /**
     * Values are kept exactly as given, without null checks; callers needing the numeric type use
     * getAdType().getCode().
     */
    public AdRequestInfo(String posId, AdPlacementType adType, String url) {
        this.posId = posId;
        this.adType = adType;
        this.url = url;
    }

    public String getPosId() {
        return posId;
    }

    public AdPlacementType getAdType() {
        return adType;
    }

    public String getUrl() {
        return url;
    }
}
