package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The ad strategy the server sent (kept as received). */
public class StrategyModel {
    private final JSONObject json;

    public StrategyModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }
}
