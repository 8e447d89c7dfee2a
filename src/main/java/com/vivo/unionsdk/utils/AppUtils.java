/*
 * Reads app version codes from the package manager and screen orientation from an activity's
 * configuration. Missing input or a failed lookup comes back as -1 or false rather than as an
 * exception, so callers need no error handling.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public final class AppUtils {
    private AppUtils() {
    }

    /** Version code of this app. */
    public static int getVersionCode(Context context) {
        // The one-argument form forwards to the two-argument form with the context's own package
        // name.
        return context == null ? -1 : getVersionCode(context, context.getPackageName());
    }

    /** Version code of an installed package, -1 when it is absent. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return -1;
        }
    }

    public static boolean isLandscape(Activity activity) {
        // A null activity gives false, and so do portrait, square and undefined orientations.
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
