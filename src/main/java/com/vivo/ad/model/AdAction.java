/*
 * Holds a text and URL pair read from one JSON object. Both public fields are filled once in the
 * constructor and can be reassigned afterwards.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class AdAction implements Serializable {
    public String text;
    public String url;

    /**
     * Each field is read by a key that StringDecoder2.timer returns, and neither read passes a
     * fallback value.
     */
    public AdAction(JSONObject json) {
        text = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 58), json);
        url = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 29), json);
    }
}
