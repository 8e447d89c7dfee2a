/*
 * Holds timing and distance settings for a swipe gesture, either parsed from JSON or created with
 * field defaults and adjusted through setters. The scaled getters multiply the base and maximum
 * distances by a factor that only setScale supplies, so setScale must be called before the scaled
 * getters for the factor to have any effect.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import obfuscation.strings.decoder.core.runtime.StringDecoder;
import obfuscation.strings.decoder.core.runtime.StringDecoder2;

public class AdGestureConfig implements Serializable {

    /**
     * 滑动的时长 默认500毫秒
     */
    private long durationMs = 500;
    /**
     * 滑动的时间间隔 默认100毫秒
     */
    private long intervalMs = 100;

    /**
     * 滑动距离敏感度
     */
    private float sensitivity = 15;

    /**
     * 手势滑动的基础距离 默认10
     */
    private float baseDistance = 10;
    /**
     * 手势滑动的最大距离
     */
    private float maxDistance = 10;

    public float getSensitivity() {
        return sensitivity;
    }

    public long getDurationMs() {
        return durationMs;
    }

    /**
     * 距离缩放比例，小于0.01时视为未设置
     */
    private float scale = 0;

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Treats any scale below 0.01, including the default 0 and negatives, as unset and returns the
     * raw distance; baseDistance 10 with scale 2 gives 20, while scale 0.005 gives 10.
     */
    public float getScaledBaseDistance() {
        if (scale < 0.01) {
            return baseDistance;
        } else {
            return baseDistance * scale;
        }
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public float getBaseDistance() {
        return baseDistance;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setDurationMs(long duration) {
        this.durationMs = duration;
    }

    public void setIntervalMs(long interval) {
        this.intervalMs = interval;
    }

    /**
     * Uses the same 0.01 threshold as getScaledBaseDistance; the default maxDistance of 10 with
     * scale 1.5 gives 15.
     */
    public float getScaledMaxDistance() {
        if (scale < 0.01) {
            return maxDistance;
        } else {
            return maxDistance * scale;
        }
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setBaseDistance(float baseDistance) {
        this.baseDistance = baseDistance;
    }

    /**
     * Passes fallbacks equal to the field initializers (500, 100, 15, 10, 10); scale is not read
     * here and stays 0.
     */
    public AdGestureConfig(JSONObject jsonObject) {
        this.durationMs = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 74), jsonObject, 500L);
        this.intervalMs = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 91), jsonObject, 100L);
        this.sensitivity = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 141), jsonObject, 15.0f);
        this.baseDistance = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 185), jsonObject, 10.0f);
        this.maxDistance = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 104), jsonObject, 10.0f);
    }

    public AdGestureConfig() {

    }
}
