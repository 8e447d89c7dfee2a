/*
 * Holds one permission entry of an ad's app as a title and a description. Both are read once from
 * JSON by the constructor and cannot change afterwards.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Permission implements Serializable {
    private final String title;
    private final String describe;

    public Permission(JSONObject json) {
        this.title = JsonParserUtil.getString("title", json);
        this.describe = JsonParserUtil.getString("describe", json);
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
