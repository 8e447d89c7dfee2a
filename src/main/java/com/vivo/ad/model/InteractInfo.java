/*
 * Holds an interaction URL and a screen-orientation code parsed from a JSONObject, plus a public
 * isZkUrl flag that callers set directly.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class InteractInfo implements Serializable {
    /**
     * Boxed, but always assigned in the constructor from an int read with a default of 0, so it is
     * never null afterwards.
     */
    private Integer screenOrientation;
    private String interactUrl;

    /**
     * The constructor never assigns this flag, so it is false until a caller sets it.
     */
    public boolean isZkUrl;

    public InteractInfo(JSONObject jsonObject) {
        screenOrientation = JsonParserUtil.getInt(ByteArrayStringDecoder.decode(new byte[]{}, 114), jsonObject, 0);
        interactUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 1), jsonObject);
    }

    public String getInteractUrl() {
        return interactUrl;
    }

    public Integer getScreenOrientation() {
        return screenOrientation;
    }
}
