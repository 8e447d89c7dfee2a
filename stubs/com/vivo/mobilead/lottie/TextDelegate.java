// Stand-in for the repackaged Lottie text delegate: same as com.airbnb.lottie.TextDelegate.
package com.vivo.mobilead.lottie;

public class TextDelegate extends com.airbnb.lottie.TextDelegate {

    public TextDelegate(LottieAnimationView animationView) {
        super(animationView);
    }
}
