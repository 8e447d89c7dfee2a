/*
 * Formats memory and processor facts as short slash-separated strings for reporting.
 */
package com.vivo.unionsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** "available/total" memory in MB. */
    public static String getMemoryInfo(Context context) {
        // The context must not be null, since it is dereferenced before any check.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Shifting right by 20 divides by 1,048,576 and truncates to whole MB, e.g. 3,221,225,472
        // bytes gives 3072.
        return (info.availMem >> 20) + "/" + (info.totalMem >> 20);
    }

    /** Processor count and ABIs. */
    public static String getCpuInfo() {
        // Gives text such as "8/arm64-v8a,armeabi-v7a", listing the ABIs in the order the device
        // reports them.
        return Runtime.getRuntime().availableProcessors() + "/" + String.join(",", Build.SUPPORTED_ABIS);
    }
}
