// Stand-in for the repackaged Lottie font delegate: same as com.airbnb.lottie.FontAssetDelegate.
package com.vivo.mobilead.lottie;

public class FontAssetDelegate extends com.airbnb.lottie.FontAssetDelegate {
}
