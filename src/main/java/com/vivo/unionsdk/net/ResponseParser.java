/*
 * Base for turning a response JSONObject into a DataResponse; HttpTask reports any exception
 * thrown by parseData as failure kind 1.
 */
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {
    /**
     * All five BASE_ constants are null.
     */
    public static final String BASE_RESP_CODE = null;
    public static final String BASE_RET_CODE = null;
    public static final String BASE_MSG = null;
    public static final String BASE_RESP_MSG = null;
    public static final String BASE_STAT = null;

    public abstract DataResponse parseData(JSONObject json) throws JSONException;

    /**
     * Defaults to not skipping the result-code check.
     */
    public boolean ignorResultCodeCheck() {
        return false;
    }

    /**
     * Returns the message unchanged by default.
     */
    public String resetErrorMsg(int i, String str) {
        return str;
    }
}
