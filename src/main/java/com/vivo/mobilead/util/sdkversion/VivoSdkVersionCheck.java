/*
 * Compares the version reported by SDKStatus with a fixed expected string decoded on each call,
 * and returns true only on an exact, case-sensitive match.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class VivoSdkVersionCheck {

    public static boolean matchesVersion() {
        String currentVersion = SDKStatus.getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 149).equals(currentVersion);
    }
}
