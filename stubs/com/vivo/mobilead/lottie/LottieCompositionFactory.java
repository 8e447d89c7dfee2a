// Stand-in for the repackaged Lottie composition factory: hands on to com.airbnb.lottie.LottieCompositionFactory.
package com.vivo.mobilead.lottie;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class LottieCompositionFactory {

    private LottieCompositionFactory() {
    }

    public static LottieTask<LottieComposition> fromJsonInputStream(InputStream stream, String cacheKey) {
        return new LottieTask<>(com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStream(stream, cacheKey));
    }

    public static LottieTask<LottieComposition> fromZipStream(ZipInputStream stream, String cacheKey) {
        return new LottieTask<>(com.airbnb.lottie.LottieCompositionFactory.fromZipStream(stream, cacheKey));
    }
}
