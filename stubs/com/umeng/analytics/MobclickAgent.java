// Stand-in for the Umeng analytics SDK's event API (com.umeng.analytics.MobclickAgent; no registry serves it): writes each call to logcat.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class MobclickAgent {
    static final String TAG = "umeng";

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, "eventValue " + eventId + " " + map + " " + value);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "killProcess");
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "pageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "pageEnd " + page);
    }

    public static void onProfileSignIn(String uid) {
        Log.d(TAG, "signIn " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        Log.d(TAG, "signIn " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "signOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        Log.d(TAG, "firstLaunchEvents " + events);
    }
}
