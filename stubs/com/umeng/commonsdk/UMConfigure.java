// Stand-in for the Umeng common SDK's setup API (com.umeng.commonsdk.UMConfigure; no registry serves it): writes each call to logcat.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
        Log.d("umeng", "preInit " + appkey + " " + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d("umeng", "init " + appkey + " " + channel + " " + deviceType);
    }
}
