// Stand-in for the Umeng analytics SDK's event API (com.umeng.analytics.MobclickAgent; no registry serves it): keeps and logs each call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Unlike Umeng's MobclickAgent, which reports events, page views and sessions to Umeng's analytics
 * service, each method here only appends a line to calls and logs it under the umeng tag, so
 * nothing is sent.
 */
public class MobclickAgent {
    /** Every call received, in order, as "name args" (the line that is logged). */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    static final String TAG = "umeng";

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        keep("event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        keep("eventValue " + eventId + " " + map + " " + value);
    }

    public static void onResume(Context context) {
        keep("resume " + context);
    }

    public static void onPause(Context context) {
        keep("pause " + context);
    }

    public static void onKillProcess(Context context) {
        keep("killProcess");
    }

    public static void onPageStart(String page) {
        keep("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        keep("pageEnd " + page);
    }

    public static void onProfileSignIn(String uid) {
        keep("signIn " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        keep("signIn " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        keep("signOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        keep("firstLaunchEvents " + events);
    }

    private static void keep(String line) {
        calls.add(line);
        Log.d(TAG, line);
    }
}
