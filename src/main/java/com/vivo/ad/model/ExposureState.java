/*
 * Holds exposure data: an enabled switch, duration and progress values, and the measured width and
 * height. It is built either from explicit values or from an InteractionInfo. Width and height are
 * supplied only by the first constructor or by the setters, so isValid depends on callers setting
 * a positive size.
 */
package com.vivo.ad.model;

import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class ExposureState {

    public double getDuration() {
        return duration;
    }

    public double getProgress() {
        return progress;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    private boolean enabled;
    private double duration;
    private double progress;
    private double width;
    private double height;


    /**
     * Copies every value as given, with no range checks.
     */
    public ExposureState(boolean enabled, double duration, double progress, double width, double height) {
        this.enabled = enabled;
        this.duration = duration;
        this.progress = progress;
        this.width = width;
        this.height = height;
    }

    /**
     * Requires enabled and a strictly positive width and height. For example, enabled with width
     * 100 and height 0 gives false.
     */
    public boolean isValid() {
        return enabled && (this.width > 0 && this.height > 0);
    }

    /**
     * With a null item, every field keeps its default (false or 0.0). Width and height are never
     * taken from the item, so isValid stays false until both setters supply positive values.
     */
    public ExposureState(InteractionInfo adItem) {
        if (adItem != null) {
            enabled = adItem.isThreeOrFourType();
            AdGestureConfig config = adItem.getExtraInfo();
            if (config != null) {
                // Duration takes the gesture config's sensitivity, and progress takes its base
                // distance. Both stay 0.0 when getExtraInfo returns null.
                this.duration = config.getSensitivity();
                this.progress = config.getBaseDistance();
            }
        }
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 140) + enabled +
                StringDecoder2.decode(new byte[]{}, 135) + width +
                StringDecoder2.decode(new byte[]{}, 210) + height +
                StringDecoder2.decode(new byte[]{}, 122) + duration +
                StringDecoder2.decode(new byte[]{}, 124) + progress +
                '}';
    }
}
