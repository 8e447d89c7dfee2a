// Stand-in for the Kuaishou ad SDK's entry point (the SDK is not bundled; no registry serves it).
package com.kwad.sdk.api;

public class KsAdSDK {

    public static String getSDKVersion() {
        return null;
    }
}
