/*
 * Singleton created on first use that keeps the application context. It asks DeviceUtils for the
 * device identifier on each call, so nothing is cached here.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.DeviceUtils;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Holding the application context rather than an activity keeps a screen from being
            // held in memory.
            instance = new DeviceInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceIdentifier(context);
    }
}
