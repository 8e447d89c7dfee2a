/*
 * Reads url and status once into final fields. The status is returned as is, so callers decide
 * what values other than 1 mean.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/** A deeplink of an ad: its url and status (1 = usable). */
public class Deeplink implements Serializable {
    private final String url;
    private final int status;

    public Deeplink(JSONObject jsonObject) {
        this.url = JsonParserUtil.getString("url", jsonObject);
        this.status = JsonParserUtil.getInt("status", jsonObject);
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
