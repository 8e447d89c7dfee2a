/*
 * Holds four strings, a key, a value, a source and an extra, and turns them into a JSONObject
 * under four fixed field names.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.Logger;

import org.json.JSONObject;

import stringcodec.runtime.core.text.decoder.StringDecoder2;

public class JsonRecord {
    private String key;
    private String value;
    /**
     * Source and extra start empty rather than null, so toJson writes them even if never set,
     * while an unset key or value is left out because JSONObject.put with a null value removes the
     * name.
     */
    private String source = "";
    private String extra = "";

    public void setSource(String source) {
        this.source = source;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject toJson() {
        JSONObject ja;
        try {
            ja = new JSONObject();

            ja.put(StringDecoder2.decode(new byte[]{}, 43), key);
            ja.put(StringDecoder2.decode(new byte[]{}, 91), value);
            ja.put(StringDecoder2.decode(new byte[]{}, 61), source);
            ja.put(StringDecoder2.decode(new byte[]{}, 203), extra);
            return ja;

        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 184) + e);
            // Callers get null when building fails and must check for it.
            return null;
        }
    }
}
