// Stand-in for an outside ad SDK's self-render ad data (no registry serves it).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();
}
