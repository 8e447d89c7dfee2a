// Stand-in for an outside ad SDK's version holder (no registry serves it).
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /**
     * Fixed "0" here, not the SDK's version.
     */
    public static String getSDKVersion() {
        return "0";
    }
}
