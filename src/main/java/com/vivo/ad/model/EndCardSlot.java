/*
 * Reads a slot ID and slot name from a JSON object. Unlike most classes here, it is not
 * Serializable.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class EndCardSlot {
    private int slotId;
    private String slotName;

    public EndCardSlot(JSONObject jsonObj) {
        // Both keys come from StringDecoder2.timer, and neither read passes a fallback value.
        slotId = JsonParserUtil.getInt(StringDecoder2.timer(new byte[]{}, 183), jsonObj);
        slotName = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 161), jsonObj);
    }

    public String getSlotName() {
        return slotName;
    }

    public int getSlotId() {
        return slotId;
    }
}
