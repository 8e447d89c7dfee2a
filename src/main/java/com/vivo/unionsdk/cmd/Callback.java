package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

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

    /**
     * Null when the key is absent.
     */
    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * success tells the callback whether its exchange with the client succeeded.
     */
    public abstract void doExec(Context context, boolean success);
}
