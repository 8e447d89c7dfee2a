// Stand-in for an outside ad SDK's global settings (no registry serves it).
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static volatile boolean agreePrivacyStrategy = false;

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
