// Stand-in for the Reyun TrackingIO SDK (com.reyun.tracking.sdk.Tracking; no registry serves it): writes each call to logcat.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Tracking {
    private static final String TAG = "reyun";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.d(TAG, "init " + appKey + " " + channelId);
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "debug " + debug);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.d(TAG, "payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        Log.d(TAG, "event " + eventName + " " + params);
    }

    /** The SDK's device id; none without the SDK. */
    public static String getDeviceId() {
        return null;
    }

    public static void exitSdk() {
        Log.d(TAG, "exit");
    }
}
