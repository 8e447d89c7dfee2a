/*
 * Tests installation by asking PackageManager for the package's info. check gives the same answer
 * as 1 or 0.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkStateChecker {
    public static final ApkStateChecker instance = new ApkStateChecker();

    public static boolean isInstalled(Context context, String packageName) {
        // A null context, or a null or empty name, counts as not installed.
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int check(Context context, String packageName) {
        return isInstalled(context, packageName) ? 1 : 0;
    }
}
