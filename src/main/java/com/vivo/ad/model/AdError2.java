/*
 * Parses an error code and message from a JSON object into a serializable value that has getters
 * only.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;

public class AdError2 implements Serializable {
    private int code;
    private String message;

    public AdError2(JSONObject jsonObj) {
        // -1 is passed as the fallback value for the code, while the message read passes none.
        code = JsonParserUtil.getInt(StringDecoder.client(new byte[]{}, 187), jsonObj, -1);
        message = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 33), jsonObj);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
