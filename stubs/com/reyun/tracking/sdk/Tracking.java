// Stand-in for the Reyun TrackingIO SDK (com.reyun.tracking.sdk.Tracking; no registry serves it): keeps and logs each call.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracking {
    /** Every call received, in order, as "name args" (the line that is logged). */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static final String TAG = "reyun";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        keep("init " + appKey + " " + channelId);
    }

    public static void setDebugMode(boolean debug) {
        keep("debug " + debug);
    }

    public static void setRegisterWithAccountID(String accountId) {
        keep("register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        keep("payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        keep("event " + eventName + " " + params);
    }

    /** The SDK's device id; none without the SDK. */
    public static String getDeviceId() {
        return null;
    }

    public static void exitSdk() {
        keep("exit");
    }

    private static void keep(String line) {
        calls.add(line);
        Log.d(TAG, line);
    }
}
