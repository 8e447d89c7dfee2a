package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A message the client app sends to this app: an id and string params. */
public abstract class Callback {
    private final int callbackId;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int callbackId) {
        this.callbackId = callbackId;
    }

    public int getCallbackId() {
        return callbackId;
    }

    /** Takes the params from the message's JSON text. */
    public void setParams(String json) throws JSONException {
        params.clear();
        if (json == null || json.length() == 0) {
            return;
        }
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, object.optString(key, ""));
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean success);
}
