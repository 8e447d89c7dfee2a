/*
 * Wraps a JSONObject so callers can chain puts without handling JSONException: each put returns
 * this, skips a null or empty key, and prints the stack trace of any JSONException instead of
 * throwing. The constructors fall back to an empty object for null input, blank or unusable text,
 * or parse failures. getJson returns the wrapped object itself, so later puts show up in it.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoder.core.StringDecoder2;

public class JsonBuilder {

    private JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    /**
     * Null, whitespace-only text, or text whose lowercase form equals a fixed constant yields an
     * empty object instead of a parse attempt. Invalid JSON also ends as an empty object after its
     * stack trace is printed.
     */
    public JsonBuilder(String jsonStr) {
        JSONObject object;
        try {
            if (jsonStr != null
                    && !jsonStr.trim().isEmpty()
                    && !jsonStr.toLowerCase()
                    .equals(StringDecoder2.decode(new byte[]{},
                            243))) {
                object = new JSONObject(jsonStr);
            } else {
                object = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = new JSONObject();
        }
        json = object;
    }

    public JsonBuilder(JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        this.json = object;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * A null value is skipped, so an existing entry under the key is left in place rather than
     * removed.
     */
    public JsonBuilder putObject(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                if (value != null) {
                    json.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike putObject, an empty string value is skipped as well as null.
     */
    public JsonBuilder putString(String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }


}
