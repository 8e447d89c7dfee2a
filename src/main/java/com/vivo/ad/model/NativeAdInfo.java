package com.vivo.ad.model;

import org.json.JSONObject;

public class NativeAdInfo extends AdCountItem {

    public NativeAdInfo(JSONObject jsonObj) {
        super(jsonObj);
    }
}
