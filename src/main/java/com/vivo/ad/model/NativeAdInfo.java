/*
 * Extends AdCountItem with one integer read from the "type" key of the same JSONObject, after the
 * superclass has parsed its own part.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class NativeAdInfo extends AdCountItem {
    private int type;

    public NativeAdInfo(JSONObject jsonObj) {
        super(jsonObj);
        type = JsonParserUtil.getInt("type", jsonObj);
    }

    /** 1 = video material. */
    public int getType() {
        return type;
    }
}
