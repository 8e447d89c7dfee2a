/*
 * Looks up the installed version name of a fixed package through the Android PackageManager and
 * reports each failure as event 100192. getAppVersion supplies the package name and a sampling
 * rate read from GDTADManager's settings. getVersionName then runs its checks in order and returns
 * null at the first one that fails.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

import strings.encoded.text.codec.impl.StringDecoder;
import strings.encoded.text.codec.impl.StringDecoder2;

public class AppVersionUtil {

    public static String getAppVersion() {
        // The rate is out of 10000, so the default 1000 reports about one in ten missing-package
        // cases.
        return getVersionName(StringDecoder.decode(new byte[]{}, 65), GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 81), 1000));
    }

    private static String getVersionName(String pkgName, int reportVersionPercent) {
        PackageManager pm;
        ReportParams reportParams = new ReportParams();
        // The third argument to reportEvent tells failures apart, numbered 1 to 5 in the order the
        // checks run.
        if (TextUtils.isEmpty(pkgName)) {
            Logger.logMessage(StringDecoder2.decode(new byte[]{}, 27));
            ReportManager.reportEvent(100192, null, 1, reportParams);
            return null;
        }
        // The package name is added only after the empty check, so a code 1 report carries no
        // package parameter.
        reportParams.put(StringDecoder.decode(new byte[]{}, 112), pkgName);
        Context context = GDTADManager.getInstance().getAppContext();
        if (context == null) {
            Logger.logMessage(StringDecoder2.decode(new byte[]{}, 111) + pkgName);
            ReportManager.reportEvent(100192, null, 2, reportParams);
            return null;
        }
        try {
            pm = context.getPackageManager();
            if (pm == null) {
                Logger.logMessage(StringDecoder.decode(new byte[]{}, 73) + pkgName);
                ReportManager.reportEvent(100192, null, 3, reportParams);
                return null;
            }
            PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
            if (pInfo != null) {
                return pInfo.versionName;
            }
            Logger.logMessage(StringDecoder.decode(new byte[]{}, 91) + pkgName);
            ReportManager.reportEvent(100192, null, 4, reportParams);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 7), e.toString());
            // Only the not-found case is sampled, while codes 2 to 4 are always reported; with a
            // rate of 1000, nextInt(10000) must land in 0..999 to report.
            if (new Random().nextInt(10000) < reportVersionPercent) {
                ReportManager.reportEvent(100192, null, 5, reportParams);
            }
        }
        return null;
    }
}
