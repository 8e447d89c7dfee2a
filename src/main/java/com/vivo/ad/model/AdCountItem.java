/*
 * Reads a title and an integer count from a JSON object at construction and exposes them
 * read-only. AdExtendedCountItem reuses this constructor before adding one more value.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class AdCountItem implements Serializable {
    private String title;
    private int count;

    public AdCountItem(JSONObject json) {
        title = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 150), json);
        // The count is read without an explicit fallback, unlike the extra value in the subclass.
        count = JsonParserUtil.getInt(StringDecoder2.timer(new byte[]{}, 24), json);
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}
