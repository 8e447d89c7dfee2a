/*
 * Reports whether the version string from KsAdSDK exactly equals one fixed expected version,
 * decoded on each call. Any other value, including null, yields false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;

public class KsSdkVersionCheck {
    public static boolean matchesVersion() {
        String currentVersion = KsAdSDK.getSDKVersion();
        return StringDecoder2.decode(new byte[]{}, 113).equals(currentVersion);
    }
}
