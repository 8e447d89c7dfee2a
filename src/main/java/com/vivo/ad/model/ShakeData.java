/*
 * Pairs the triggered button, fixed at construction, with the measured sensor angle and speed. The
 * angle and speed start at 0.0 and are filled in afterwards through setters.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** What the sensors measured when an interactive button was triggered, with that button. */
public class ShakeData implements Serializable {
    private final ActiveButton activeButton;
    /**
     * Stays 0.0 until setSensorAngle is called, so a reader cannot tell an unset angle from a
     * measured zero.
     */
    private double sensorAngle;
    private double sensorSpeed;

    public ShakeData(ActiveButton activeButton) {
        this.activeButton = activeButton;
    }

    public ActiveButton getActiveButton() { return activeButton; }

    public double getSensorAngle() { return sensorAngle; }

    public void setSensorAngle(double sensorAngle) { this.sensorAngle = sensorAngle; }

    public double getSensorSpeed() { return sensorSpeed; }

    public void setSensorSpeed(double sensorSpeed) { this.sensorSpeed = sensorSpeed; }
}
