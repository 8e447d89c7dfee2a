/*
 * Compares the GDT SDK version reported at runtime by SDKStatus with an expected version string,
 * returning true only on an exact match.
 */
package com.vivo.mobilead.util.third;

import com.qq.e.comm.managers.status.SDKStatus;

import strings.runtime.core.decode.impl.ByteArrayStringDecoder;

public class GdtSdkVersion {

    /**
     * 检查当前SDK版本是否匹配
     */
    public static boolean isGdtVersion() {
        String gdtVersion = ByteArrayStringDecoder.decode(new byte[]{}, 252);
        String version = SDKStatus.getSDKVersion();
        return gdtVersion.equals(version);
    }
}
