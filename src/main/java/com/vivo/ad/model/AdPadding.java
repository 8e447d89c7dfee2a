/*
 * Four-sided padding that is read from JSON or set one side at a time, with an optional scale
 * factor that the getScaled methods apply. A negative side means unset, and isAllSet reports
 * whether every side is zero or more.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;

public class AdPadding implements Serializable {
    /**
     * -1 marks a side as unset, and the JSON constructor passes the same value as its fallback.
     */
    private float top = -1.0f;
    private float right = -1.0f;
    private float bottom = -1.0f;
    private float left = -1.0f;
    /**
     * Scale stays 0 until setScale is called, so the scaled getters return raw values by default.
     */
    private float scale = 0f;

    public AdPadding(JSONObject jsonObj) {
        top = JsonParserUtil.getFloat(StringDecoder.client(new byte[]{}, 82), jsonObj, -1.0f);
        right = JsonParserUtil.getFloat(StringDecoder.client(new byte[]{}, 113), jsonObj, -1.0f);
        bottom = JsonParserUtil.getFloat(StringDecoder.client(new byte[]{}, 168), jsonObj, -1.0f);
        left = JsonParserUtil.getFloat(StringDecoder.client(new byte[]{}, 173), jsonObj, -1.0f);
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getScaledTop() {
        // A scale at or below 0.01 is treated as absent. With scale 0 and top 8 this returns 8,
        // and with scale 1.5 it returns 12.
        return scale <= 0.01 ? top : top * scale;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getBottom() {
        return bottom;
    }

    public boolean isAllSet() {
        // Zero counts as set, and any side left at -1 makes this false.
        return !(top < 0) && !(right < 0) && !(left < 0) && !(bottom < 0);
    }

    public float getScaledLeft() {
        return scale < 0.01 ? left : left * scale;
    }

    public float getScaledRight() {
        return scale <= 0.01 ? right : right * scale;
    }

    public float getScaledBottom() {
        return scale <= 0.01 ? bottom : bottom * scale;
    }

    public float getLeft() {
        return left;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Leaves every side at -1 and scale at 0, so isAllSet stays false until all four setters have
     * stored non-negative values.
     */
    public AdPadding() {}
}
