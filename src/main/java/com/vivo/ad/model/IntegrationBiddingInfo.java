/*
 * Holds a bidding source type and a load parameter string, both read once from a JSONObject
 * through JsonParserUtil. There are no setters, so the values are fixed after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import protect.strings.strings.decoder.decoder.StringDecoder;

public class IntegrationBiddingInfo implements java.io.Serializable {

    private int sourceType;
    private String loadParam;

    public IntegrationBiddingInfo(JSONObject jsonObject) {
        this.sourceType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 73), jsonObject);
        this.loadParam = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 41), jsonObject);
    }

    public String getLoadParam() {
        return loadParam;
    }

    public int getSourceType() {
        return sourceType;
    }

}
