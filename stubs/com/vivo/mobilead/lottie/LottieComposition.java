// Stand-in for the repackaged Lottie composition: wraps com.airbnb.lottie.LottieComposition.
package com.vivo.mobilead.lottie;

public class LottieComposition {

    private final com.airbnb.lottie.LottieComposition composition;

    public LottieComposition(com.airbnb.lottie.LottieComposition composition) {
        this.composition = composition;
    }

    public com.airbnb.lottie.LottieComposition unwrap() {
        return composition;
    }

    public float getStartFrame() {
        return composition.getStartFrame();
    }

    public float getDurationFrames() {
        return composition.getDurationFrames();
    }
}
