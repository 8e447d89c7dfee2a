/*
 * Holds one animation segment: a start and end value of type T, the frames where it begins and
 * ends, and an interpolator that shapes the change between them. Frame positions are turned into
 * fractions of the composition's length on first request and cached, and containsProgress tests a
 * fraction against that half-open range. The single-value constructor makes a static keyframe with
 * no composition that covers 0 to 1 and counts as a hold. The typed getters unbox the values once
 * and cache them behind sentinel numbers.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.LottieComposition;

import protect.strings.decode.core.impl.StringDecoder;
import protect.strings.decode.core.impl.StringDecoder2;

public class Keyframe<T> {

    private final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;

    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE means not yet computed; a real result equal to it would just be recomputed
     * on each call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    // Sentinel values mark the cached start and end values as not yet read.
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;

    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With composition null the progress getters return fixed 0 and 1, so the frame fields here
     * are never used for progress.
     */
    public Keyframe(final T value) {
        composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // Half-open range: with start 0.25 and end 0.5, progress 0.5 belongs to the next keyframe,
        // and even a static keyframe excludes exactly 1.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: a composition starting at frame 0 and lasting 100 frames, with startFrame
            // 25, gives 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame makes the segment run to the end; otherwise its length is added as a
            // fraction, so startFrame 25, endFrame 50 over 100 frames gives 0.25 + 0.25 = 0.5.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float endValueProgress = getStartProgress() +
                        ((endFrame - startFrame) / composition.getDurationFrames());
                endProgress = endValueProgress;
            }
        }
        return endProgress;
    }

    public boolean isHold() {
        // A null interpolator means the start value is held rather than blended toward the end
        // value.
        return interpolator == null;
    }

    public float getStartFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // The cast requires T to be Float: another type throws ClassCastException and a null
            // value throws NullPointerException on unboxing.
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    public int getStartInt() {
        if (cachedStartInt == 784923401) {
            // Same rule for Integer: the value must be a non-null Integer.
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    /**
     * Left null unless assigned from outside; nothing in this class reads them.
     */
    public PointF controlPointIn = null;
    public PointF controlPointOut = null;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 166) + startValue +
                StringDecoder2.decode(new byte[]{}, 52) + endValue +
                StringDecoder2.decode(new byte[]{}, 109) + startFrame +
                StringDecoder2.decode(new byte[]{}, 198) + endFrame +
                StringDecoder.decode(new byte[]{}, 153) + interpolator +
                '}';
    }
}
