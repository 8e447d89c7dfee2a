/*
 * Reports whether the version returned by KsAdSDK.getSDKVersion exactly equals an expected version
 * string built by StringDecoder.decode.
 */
package com.vivo.mobilead.util.third;

import com.kwad.sdk.api.KsAdSDK;

import strings.runtime.core.decode.impl.StringDecoder;

public class KsSdkVersion {

    /**
     * 检查当前SDK版本是否匹配
     */
    public static boolean isKsVersion() {
        String gdtVersion = StringDecoder.decode(new byte[]{}, 184);
        String version = KsAdSDK.getSDKVersion();
        return gdtVersion.equals(version);
    }
}
