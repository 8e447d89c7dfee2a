package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the account page's device cookie per device id: a cookie that passed {@link #verifyCookie} is written
 * by {@link #saveCookie} and handed back by {@link #readCookie}.
 */
public final class DeviceUtils {
    private static final String PREFS = "union_sdk_cookies";
    private static String pendingId;
    private static String pendingCookie;

    private DeviceUtils() {
    }

    public static String getDeviceIdentifier(Context context) {
        // The id is the install's guid, so it changes when the app's data is cleared.
        return AppInfoUtils.getGuid(context);
    }

    public static String readCookie(Context context, String deviceId) {
        if (context == null || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        // Null when no cookie was ever saved for this id.
        return prefs(context).getString(deviceId, null);
    }

    /** Accepts a non-empty cookie for the id and holds it until {@link #saveCookie}. */
    public static synchronized boolean verifyCookie(Context context, String deviceId, String cookie) {
        if (context == null || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        // Only one cookie is pending at a time; a later verify replaces an unsaved earlier one.
        pendingId = deviceId;
        pendingCookie = cookie;
        return true;
    }

    public static synchronized void saveCookie(Context context, String deviceId) {
        // Writes only for the id last verified; any other id leaves storage untouched.
        if (context == null || TextUtils.isEmpty(deviceId) || !deviceId.equals(pendingId)) {
            return;
        }
        prefs(context).edit().putString(deviceId, pendingCookie).apply();
        // Clearing makes a second save without a new verify do nothing.
        pendingId = null;
        pendingCookie = null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
