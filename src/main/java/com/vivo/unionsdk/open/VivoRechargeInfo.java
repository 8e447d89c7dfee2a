/*
 * Holds the two values of a top-up request, the app id fixed when the object is made and a
 * transaction number set later, and turns them into string parameters for a request.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A top-up of the player's balance. */
public class VivoRechargeInfo {
    private String appId;
    private String transNo;

    public VivoRechargeInfo(String appId) {
        this.appId = appId;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * Builds a new map on each call, so callers may change it freely. A null field becomes "" and
     * the map never holds a null value: with no transaction number set it maps "transNo" to "".
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId == null ? "" : appId);
        map.put("transNo", transNo == null ? "" : transNo);
        return map;
    }
}
