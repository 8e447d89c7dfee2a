/*
 * Checks whether a package is installed, builds one string of the installed non-system package
 * names, and records when the app list was last fetched so callers can space out fetches. The
 * install result is cached in two static fields keyed by the last package name asked for. The
 * fetch time is kept in a static field backed by a persisted setting. isTimeout checks it against
 * a one-hour window, and saveAppListTime writes it to both places.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.mobilead.manager.FPSetting;

import java.util.List;

import shield.runtime.runtime.codec.codec.StringDecoder;
import shield.runtime.runtime.codec.codec.ByteArrayStringDecoder;

public class PkgUtil {
    /**
     * One hour in milliseconds (60*60*1000 = 3,600,000), the gap isTimeout must see before it
     * returns true.
     */
    private static final int DEFAULT_GET_TIME = 60 * 60 * 1000;
    /**
     * 0 means no time has been saved in this process, so reads fall back to the persisted value.
     */
    private static long getApplistTime = 0;

    private static long getGetApplistTime(){
        if (getApplistTime != 0){
            return getApplistTime;
        }else{
            return FPSetting.getInstance().getAppListTime();
        }
    }

    /**
     * -1 means nothing is cached yet; otherwise holds the result for installStatusPkg.
     */
    private static int installStatus = -1;
    private static String installStatusPkg = null;

    /**
     * 获取APP安装状态
     */
    public static int getInstallStatus(Context context, String pkgName) {
        // Cached for the last pkgName looked up and returned while the same pkgName is
        // passed; 1 means installed, 0 means not.
        if (installStatus != -1 && TextUtils.equals(installStatusPkg, pkgName)) {
            return installStatus;
        }
        // The key is set before the checks, so an empty name or null context also caches 0 for
        // that name.
        installStatusPkg = pkgName;

        if (TextUtils.isEmpty(pkgName) || context == null) {
            installStatus = 0;
            return installStatus;
        }
        PackageInfo pInfo = null;
        try {
            if (context.getPackageManager() != null) {
                // This call throws for an unknown package; the catch leaves pInfo null, which
                // yields 0.
                pInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            }
        } catch (Exception e) {
        }
        if (pInfo == null) {
            installStatus = 0;
        } else {
            installStatus = 1;
        }
        return installStatus;
    }

    public static String getPkgs(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(5);
            if (pInfo != null && pInfo.size() > 0) {
                int count = 0;
                // Stops after 300 counted names; null entries, system apps and empty names are not
                // counted.
                for (int i = 0; (i < pInfo.size()) && (count < 300); i++) {
                    PackageInfo packageInfo = pInfo.get(i);
                    if (packageInfo == null) {
                        continue;
                    }
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(packageInfo.packageName)) {
                        count++;
                        if (sb.length() == 0) {
                            // The prefix is added once, before the first name, and each name is
                            // then followed by a separator.
                            sb.append(ByteArrayStringDecoder.decode(new byte[]{0x78}, 3));
                        }
                        sb.append(packageInfo.packageName);
                        sb.append(ByteArrayStringDecoder.decode(new byte[]{(byte) 0x9b}, 183));
                    }

                }
            }
        } catch (Exception e) {
        }
        // Swaps the trailing separator for a decoded suffix; with no names, sb stays empty and ""
        // is returned.
        if (sb.length() > 1) {
            sb.replace(sb.length() - 1, sb.length(), StringDecoder.decode(new byte[]{0x37, 0x67, 0x3d, 0x3d, 0x0a}, 147));
        }
        return sb.toString();
    }

    public static boolean isCanUseAppList() {
        return PrivacyHelper.from().isVivoCanUseApplist();
    }

    public static boolean isTimeout(){
        long time = System.currentTimeMillis();
        // Example: saved at 1,000,000 and now 4,700,000 gives 3,700,000, which is over 3,600,000,
        // so this returns true.
        long subtract = time - PkgUtil.getGetApplistTime();
        return subtract > DEFAULT_GET_TIME;
    }

    public static void saveAppListTime(long time){
        // Setting the field as well lets later isTimeout calls in this process skip the settings
        // read.
        getApplistTime = time;
        FPSetting.getInstance().saveApplistTime(time);
    }

}
