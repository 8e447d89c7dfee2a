package com.vivo.mobilead.util;

import android.content.Context;

/** Network checks under the names the request/cache code uses; the logic is NetUtils'. */
public class NetworkUtils {

    public static int getNetworkType(Context context) {
        return NetUtils.getNetType(context);
    }

    public static boolean isConnected(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return NetUtils.isConnectNull(context);
    }

    /** Requests are not sent while there is no connection. */
    public static boolean isRequestBlocked(Context context) {
        return NetUtils.isConnectNull(context);
    }
}
