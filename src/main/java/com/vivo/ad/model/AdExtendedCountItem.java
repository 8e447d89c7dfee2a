/*
 * Adds one extra integer to the count item. The parent constructor reads title and count from the
 * same JSON object first.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;

public class AdExtendedCountItem extends AdCountItem {
    private int extra;

    public AdExtendedCountItem(JSONObject json) {
        super(json);
        // 0 is passed as the fallback here.
        extra = JsonParserUtil.getInt(StringDecoder.client(new byte[]{}, 17), json, 0);
    }

    public int getExtra() {
        return extra;
    }
}
