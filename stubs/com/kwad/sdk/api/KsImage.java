// Stand-in for the Kuaishou ad SDK's ad image (the SDK is not bundled; no registry serves it).
package com.kwad.sdk.api;

public interface KsImage {
    int getWidth();

    int getHeight();
}
