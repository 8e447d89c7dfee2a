/*
 * Holds a text and an integer style code parsed from JSON, plus a public enabled flag that starts
 * false and is not touched by the constructor.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class AdTextStyle implements Serializable {
    private String text;
    private Integer style;

    public boolean enabled = false;

    public AdTextStyle(JSONObject jsonObj) {
        // The int result is boxed into the Integer field, with 0 passed as the fallback value.
        style = JsonParserUtil.getInt(StringDecoder.client(new byte[]{}, 116), jsonObj, 0);
        text = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 239), jsonObj);
    }

    public String getText() {
        return text;
    }

    public Integer getStyle() {
        return style;
    }
}
