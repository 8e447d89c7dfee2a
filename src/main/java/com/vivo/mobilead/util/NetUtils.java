/*
 * Reads the active network through ConnectivityManager and classifies it with the codes in the
 * class comment. isConnectNull, isNetworkAvailable and getNetType all go through activeInfo.
 * activeInfo returns null for a null context, a missing service or an exception, so each of these
 * cases counts as no connection.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network state. Net types: 100 = Wi-Fi, 2/3/4/5 = mobile generation, 1 = other mobile, 0 = none/unknown. */
public class NetUtils {
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_MOBILE = 1;
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;
    public static final int NET_TYPE_4G = 4;
    public static final int NET_TYPE_5G = 5;
    public static final int NET_TYPE_WIFI = 100;

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** True when there is no usable connection. */
    @SuppressWarnings("deprecation")
    public static boolean isConnectNull(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is present but not connected also counts as no connection.
        return info == null || !info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return !isConnectNull(context);
    }

    @SuppressWarnings("deprecation")
    public static int getNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NET_TYPE_NONE;
        }
        // Ethernet is reported as 100, the same code as Wi-Fi.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NET_TYPE_WIFI;
        }
        // A connected network that is neither Wi-Fi, Ethernet nor mobile gets 1 without looking at
        // a subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NET_TYPE_MOBILE;
        }
        // The mobile subtype maps the radio technology to its generation: LTE gives 4 and NR gives
        // 5. Any subtype not listed, including unknown, falls back to 1.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_TYPE_5G;
            default:
                return NET_TYPE_MOBILE;
        }
    }
}
