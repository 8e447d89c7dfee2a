// Stand-in for the repackaged Lottie result listener: same as com.airbnb.lottie.LottieListener.
package com.vivo.mobilead.lottie;

public interface LottieListener<T> extends com.airbnb.lottie.LottieListener<T> {
}
