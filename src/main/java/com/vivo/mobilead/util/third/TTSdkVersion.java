/*
 * Reports whether the version from the TTAdSdk ad manager exactly equals an expected string; the
 * expected value is the receiver of equals, so a null SDK version yields false.
 */
package com.vivo.mobilead.util.third;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import strings.runtime.core.decode.impl.StringDecoder;

public class TTSdkVersion {

    /**
     * 检查当前SDK版本是否匹配
     */
    public static boolean isTTVersion() {
        String gdtVersion = StringDecoder.decode(new byte[]{}, 34);
        String version = TTAdSdk.getAdManager().getSDKVersion();
        return gdtVersion.equals(version);
    }
}
