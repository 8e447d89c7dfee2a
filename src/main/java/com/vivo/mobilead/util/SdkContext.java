package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.UUID;

/** Per-process SDK values that go into requests (media id, session, trace, launch count, UA switches). */
public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private static final String KEY_LAUNCH_COUNT = "sdk_launch_count";
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");
    private final long initTime = System.currentTimeMillis();
    private volatile boolean launchCounted;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public String getMediaId() {
        String id = VivoAdHelper.from().getAppId();
        return id == null ? "" : id;
    }

    /** 1 once the SDK is initialised, else 0. */
    public int getSdkState() {
        return VivoAdHelper.from().isInit() ? 1 : 0;
    }

    public String getUserAgent() {
        return PrivacyHelper.from().getVivoUa();
    }

    /** Whether the server asks for the system user agent on the maker's own phones. */
    public boolean isServerUaEnabled() {
        return FPSetting.getInstance().getInt("server_ua_enabled", 0) == 1;
    }

    public String getDeviceId() {
        String oaid = PrivacyHelper.from().getVivoOaid();
        return oaid == null || oaid.length() == 0 ? FPSetting.getInstance().getGenerateIMEI() : oaid;
    }

    public String getChannel() {
        return FPSetting.getInstance().getChannel();
    }

    public String getSessionId() {
        return sessionId;
    }

    /** A fresh id for one request. */
    public String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public long getInitTime() {
        return initTime;
    }

    /** How many times the SDK has started in this app (counted once per process). */
    public int getLaunchCount() {
        FPSetting setting = FPSetting.getInstance();
        int count = setting.getInt(KEY_LAUNCH_COUNT, 0);
        if (!launchCounted && VivoAdHelper.from().getContext() != null) {
            launchCounted = true;
            count++;
            setting.putInt(KEY_LAUNCH_COUNT, count);
        }
        return count;
    }

    public String getExtraInfo() {
        return FPSetting.getInstance().getString("extra_info", "");
    }

    public String getUserTag() {
        return FPSetting.getInstance().getString("user_tag", "");
    }

    public String getOverrideValue() {
        return FPSetting.getInstance().getString("override_value", "");
    }

    public String getHeaderValue() {
        return FPSetting.getInstance().getString("header_value", "");
    }

    public String getMacroValue() {
        return FPSetting.getInstance().getString("macro_value", "");
    }

    /** Screen orientation mode the media set (100 = follow the device). */
    public int getOrientationMode() {
        return FPSetting.getInstance().getInt("orientation_mode", 100);
    }
}
