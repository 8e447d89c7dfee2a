// Stand-in for the Umeng common SDK's setup API (com.umeng.commonsdk.UMConfigure; no registry serves it): keeps and logs each call.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {
    /** Every call received, in order, as "name args" (the line that is logged). */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
        keep("preInit " + appkey + " " + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        keep("init " + appkey + " " + channel + " " + deviceType);
    }

    private static void keep(String line) {
        calls.add(line);
        Log.d("umeng", line);
    }
}
