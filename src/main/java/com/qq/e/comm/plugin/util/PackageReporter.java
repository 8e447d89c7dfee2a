package com.qq.e.comm.plugin.util;

import android.content.Context;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;

public class PackageReporter {
    // Logs that an ad was dropped because of the install state of its app.
    public static void reportInstall(Context context, String packageName, AdRequestInfo requestInfo, String posId) {
        // Only logs. The type suffix is left out when the request or its ad type is null.
        Logger.log("PackageReporter", "install state filtered " + packageName + " for " + posId
                + (requestInfo != null && requestInfo.getAdType() != null ? " type " + requestInfo.getAdType() : ""));
    }
}
