/*
 * Accepts a banner JSON object but reads nothing from it and holds no state.
 */
package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBannerInfo implements Serializable {
    public AdBannerInfo(JSONObject json) {
    }
}
