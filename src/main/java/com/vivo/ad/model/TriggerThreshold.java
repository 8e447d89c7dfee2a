/*
 * Holds interactive-button thresholds, either all zero from the empty constructor or parsed from
 * JSON. The modulus is never read from JSON and only arrives through setModulus; it affects
 * getDistance alone. getConvertedSpeed returns the speed exactly as stored.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/** Thresholds of an interactive button: shake angle/speed (and their way back), sampling intervals, slide/wipe distance. */
public class TriggerThreshold implements Serializable {
    private float angle;
    private float angleBack;
    private float speed;
    private float speedBack;
    private long angleSamplingInterval;
    private long speedSamplingInterval;
    private float distance;
    private float modulus;

    /**
     * Leaves every field at zero, including modulus, so getDistance returns the raw distance until
     * setModulus is called.
     */
    public TriggerThreshold() {
    }

    /**
     * Float keys fall back to 0f as given here, while the two sampling intervals use the getLong
     * overload without an explicit default.
     */
    public TriggerThreshold(JSONObject json) {
        angle = JsonParserUtil.getFloat("angle", json, 0f);
        angleBack = JsonParserUtil.getFloat("angleBack", json, 0f);
        speed = JsonParserUtil.getFloat("speed", json, 0f);
        speedBack = JsonParserUtil.getFloat("speedBack", json, 0f);
        angleSamplingInterval = JsonParserUtil.getLong("angleSamplingInterval", json);
        speedSamplingInterval = JsonParserUtil.getLong("speedSamplingInterval", json);
        distance = JsonParserUtil.getFloat("distance", json, 0f);
    }

    public float getAngle() { return angle; }

    public void setAngle(float angle) { this.angle = angle; }

    public float getAngleBack() { return angleBack; }

    public void setAngleBack(float angleBack) { this.angleBack = angleBack; }

    /**
     * Returns the stored speed unchanged, since no conversion is applied in this class.
     */
    public float getConvertedSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public float getSpeedBack() { return speedBack; }

    public void setSpeedBack(float speedBack) { this.speedBack = speedBack; }

    public long getAngleSamplingInterval() { return angleSamplingInterval; }

    public void setAngleSamplingInterval(long angleSamplingInterval) { this.angleSamplingInterval = angleSamplingInterval; }

    public long getSpeedSamplingInterval() { return speedSamplingInterval; }

    public void setSpeedSamplingInterval(long speedSamplingInterval) { this.speedSamplingInterval = speedSamplingInterval; }

    /** The distance, scaled to the screen like AreaSize once a modulus is set. */
    public float getDistance() { return modulus <= 0.01 ? distance : distance * modulus; }

    /**
     * Stores the unscaled value, and scaling happens only when getDistance reads it.
     */
    public void setDistance(float distance) { this.distance = distance; }

    /**
     * A modulus of 0.01 or less is ignored: with distance 100, modulus 0.005 gives 100, while
     * modulus 1.5 gives 150.
     */
    public void setModulus(float modulus) { this.modulus = modulus; }
}
