// Stand-in for the Kuaishou ad SDK's self-render ad (the SDK is not bundled; no registry serves it).
package com.kwad.sdk.api;

import java.util.List;

public interface KsNativeAd {
    int getMaterialType();

    int getVideoWidth();

    int getVideoHeight();

    List<KsImage> getImageList();
}
