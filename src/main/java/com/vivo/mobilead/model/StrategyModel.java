package com.vivo.mobilead.model;

import com.vivo.ad.model.SplashBtnConfig;

import org.json.JSONObject;

import java.util.HashMap;

/** The ad strategy the server sent (kept as received). */
public class StrategyModel {
    private final JSONObject json;
    /** Splash button styles by media source, then by ad kind; null when the server sent none. */
    public HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap;

    public StrategyModel(JSONObject json) {
        // A null JSON becomes an empty object, so getJson never returns null.
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }
}
