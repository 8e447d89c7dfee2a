/*
 * Static helpers for an ad SDK that turn a server ad response into the ad array for one position
 * and filter those ads by whether their target app is installed. The filter also records each
 * skipped ad in an AdBatchRecorder and reports it through ReportManager. The code keys the install
 * check off AppInfoParser.isAppAd, isType25 and isType1000, and ApkStateChecker answers it;
 * checkDownloadAction applies the same installed-versus-action-type rule to a single ad. Other
 * members classify ads by ad type 3 or group 46, move an ad timestamp onto the elapsed-realtime
 * clock, and check whether the host app requests one manifest permission, caching the answer in a
 * volatile field.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.apkmanager.ApkStateChecker;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.adrequest.AdBatchRecorder;
import com.qq.e.comm.plugin.ad.AdPlacementType;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.StatReporter;
import com.qq.e.comm.plugin.stat.AdUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.codec.decoder.decoder.StringDecoder;
import strings.codec.codec.decoder.decoder.StringDecoder2;

public class AdUtil {
    /**
     * Tri-state cache for hasRequiredPermission: null means not yet computed; volatile so the
     * double-checked locking publishes the computed answer to other threads.
     */
    private static volatile Boolean cachedHasPermission;


    /**
     * Returns a start time on the SystemClock.elapsedRealtime() clock; null info, no timestamp, or
     * a timestamp later than the wall clock all yield the current elapsed time. Values below
     * 157680000000 are taken as elapsed stamps; larger ones are converted by offset, e.g. time =
     * wall-now minus 3000 with elapsed 50000 gives 47000.
     */
    public static long getAdjustedStartTime(BaseAdInfo baseAdInfo) {
        long startTime;
        long time;
        if (baseAdInfo != null) {
            time = baseAdInfo.getTimestamp();
            if (!baseAdInfo.hasTimestamp()) {
                return SystemClock.elapsedRealtime();
            }
            if (time > System.currentTimeMillis()) {
                return SystemClock.elapsedRealtime();
            }
            // smaller values are taken as elapsed-realtime stamps, larger ones as wall-clock time
            if (time < 157680000000L /* 5 * 365 * 24 * 60 * 60 * 1000 */)
            {
                startTime = SystemClock.elapsedRealtime();
                // An elapsed stamp larger than the current elapsed time cannot have been taken
                // since this boot, so it falls back to now.
                if (time > startTime) {
                    return SystemClock.elapsedRealtime();
                }
                return time;
            }
            // The wall-clock time is at or before now here, so the offset is zero or negative and
            // the result never exceeds the current elapsed time.
            startTime = time - System.currentTimeMillis();
            return startTime + SystemClock.elapsedRealtime();
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Parse Ad Info
     * @return Pair<JSONArray, Pair<error code, error subcode >>
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdInfoList(JSONObject adObjectStr, String posId,
                                                                          ReportContext reportContext, boolean isCacheVideo) {
        // The caller gets (array, (code, subcode)): success is (2000, 2000), and each failure
        // level returns a null array with its own subcode from 2001 to 2005. adObjectStr must be
        // non-null. A non-zero top-level code is reported as-is but returned as 5004.
        int ret = adObjectStr.optInt(StringDecoder2.timer(new byte[]{}, 38));
        if (ret != 0) {
            StatReporter.reportError(reportContext, ret, isCacheVideo);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2001));
        }
        JSONObject data = adObjectStr.optJSONObject(StringDecoder2.timer(new byte[]{}, 182));
        if (data == null) {
            StatReporter.reportError(reportContext, 5004, isCacheVideo);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2002));
        }
        // The position block is found by using posId itself as the key inside the data object.
        JSONObject posData = data.optJSONObject(posId);
        if (posData == null) {
            StatReporter.reportError(reportContext, 5004, isCacheVideo);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2003));
        }
        // Unlike the top-level code, a non-zero position-level code is both reported and returned
        // unchanged as the error code.
        int posErrorCode = posData.optInt(StringDecoder.client(new byte[]{}, 11));
        if (posErrorCode != 0) {
            StatReporter.reportError(reportContext, posErrorCode, isCacheVideo);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(posErrorCode, 2004));
        }
        JSONArray adArray = posData.optJSONArray(StringDecoder2.timer(new byte[]{}, 54));
        // An empty array counts as no ads: it is reported as 5025 but returned as 5004 with
        // subcode 2005.
        if (adArray != null && adArray.length() > 0) {
            return new Pair<JSONArray, Pair<Integer, Integer>>(adArray, new Pair<Integer, Integer>(2000, 2000));
        }

        StatReporter.reportError(reportContext, 5025, isCacheVideo);
        return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2005));
    }

    /**
     * Variant that needs no per-index skip flags.
     */
    public static List<JSONObject> filterAdObjects(JSONArray adObjectArray, AdRequestInfo requestInfo, String posId) {
        return filterAdObjects(adObjectArray, requestInfo, posId, null);
    }

    /**
     * @return Object列表
     */
    public static List<JSONObject> filterAdObjects(JSONArray adObjectArray, AdRequestInfo requestInfo, final String posId, boolean[] isAdInstalled) {
        // Keeps each ad unless it targets an app and its install state contradicts its action
        // type. For app ads, type 25 and type 1000 with a package, actionType 1 with the app
        // installed or actionType 2 without it skips the ad. All other ads, including non-app ads,
        // are kept in their original order.
        final List<JSONObject> filtedAdObjectList = new ArrayList<JSONObject>();
        final JSONArray installReports = new JSONArray();
        if (adObjectArray != null) {
            // A flag array of the wrong length returns an empty list before anything is recorded
            // or reported, including the final 100222 summary.
            if (isAdInstalled != null && adObjectArray.length() != isAdInstalled.length) {
                Logger.log(StringDecoder.client(new byte[]{}, 58));
                return filtedAdObjectList;
            }
            Logger.logWithArgs(StringDecoder.client(new byte[]{}, 175) + adObjectArray.length(), new Object[]{});
            // One recorder gathers every skip reason in this call and is committed once after the
            // loop.
            AdBatchRecorder adBatchRecorder = new AdBatchRecorder();
            Context context = GDTADManager.getInstance().getAppContext();
            for (int i = 0; i < adObjectArray.length(); i++) {
                JSONObject adObject = adObjectArray.optJSONObject(i);
                boolean isTypeApp = AppInfoParser.isAppAd(adObject);
                final boolean isType25 = isType25(adObject);
                final boolean isType1000 = isType1000(adObject);
                if (!isTypeApp && !isType25 && !isType1000) {
                    filtedAdObjectList.add(adObject);
                    if (isAdInstalled != null) {
                        isAdInstalled[i] = false;
                    }
                } else {
                    boolean isAdInstalledLocal;
                    final String pkgName;
                    if (isTypeApp) {
                        // For app ads, the value returned by AppInfoParser.getDownloadUrl is what
                        // gets checked with ApkStateChecker.isInstalled.
                        pkgName = AppInfoParser.getDownloadUrl(adObject);
                        isAdInstalledLocal = ApkStateChecker.isInstalled(context, pkgName);
                    }else {
                        if (isType25) {
                            pkgName = StringDecoder2.timer(new byte[]{}, 153);
                        }else if (isType1000) {
                            JSONObject appObject = adObject.optJSONObject(StringDecoder.client(new byte[]{}, 2));
                            pkgName = (appObject != null) ? appObject.optString(StringDecoder.client(new byte[]{}, 220)) : null;
                            // A type 1000 ad without a package name cannot be checked, so it is
                            // kept and flagged false.
                            if (TextUtils.isEmpty(pkgName)) {
                                filtedAdObjectList.add(adObject);
                                if (isAdInstalled != null) {
                                    isAdInstalled[i] = false;
                                }
                                continue;
                            }
                        }else{
                            pkgName = null;
                        }

                        isAdInstalledLocal = ApkStateChecker.isInstalled(context, pkgName);
                    }
                    int actionType = adObject.optInt(StringDecoder.client(new byte[]{}, 113));
                    try {
                        boolean skipAd = false;
                        String aid;
                        // The recorder's codes are 2 for installed with action 1 and 1 for not
                        // installed with action 2; any other action, e.g. 0, keeps the ad whatever
                        // the install state.
                        if (isAdInstalledLocal && actionType == 1) {
                            skipAd = true;
                            aid = adObject.optString(StringDecoder.client(new byte[]{}, 90));
                            adBatchRecorder.record(aid, 2);
                        } else if (!isAdInstalledLocal && actionType == 2) {
                            skipAd = true;
                            aid = adObject.optString(StringDecoder.client(new byte[]{62, 82}, 88));
                            adBatchRecorder.record(aid, 1);
                        } else {
                            filtedAdObjectList.add(adObject);
                        }
                        // The flag stores whether the ad was skipped, not the install state: an
                        // installed app with action 0 gets false.
                        if (isAdInstalled != null) {
                            isAdInstalled[i] = skipAd;
                        }
                        // Kept ads end here; only skipped ads produce install reports.
                        if (!skipAd) {
                            continue;
                        }
                        // Each skipped ad yields one ReportParams, which is also appended to
                        // installReports for the summary at the end. It is reported as event
                        // 100202 with the action type, and as 100212 with the ad type code when
                        // the request has an ad type.
                        PackageReporter.reportInstall(context, pkgName, requestInfo, posId);
                        ReportParams installReport = new ReportParams();
                        installReport.put(StringDecoder.client(new byte[]{}, 97), pkgName);
                        installReport.put(StringDecoder.client(new byte[]{}, 82), System.currentTimeMillis() + "");
                        installReport.put(StringDecoder2.timer(new byte[]{}, 243), isAdInstalledLocal ? StringDecoder.client(new byte[]{}, 195): StringDecoder2.timer(new byte[]{}, 20));
                        installReport.put(StringDecoder.client(new byte[]{}, 187), posId);
                        installReport.put(StringDecoder.client(new byte[]{}, 240) , AdUrlBuilder.build(requestInfo));
                        installReports.put(installReport);
                        ReportContext context1 = new ReportContext();
                        context1.setPosId(requestInfo.getPosId());
                        context1.setAdType(requestInfo.getAdType());
                        context1.setAdId(adObject.optString(StringDecoder.client(new byte[]{}, 54)));
                        context1.setAdObject(adObject);
                        ReportManager.report(100202, context1, actionType, installReport);
                        if (requestInfo.getAdType() != null) {
                            ReportManager.report(100212, context1, requestInfo.getAdType().getCode(), installReport);
                        }
                    } catch (Exception e) {
                        Logger.logWithArgs(StringDecoder.client(new byte[]{}, 70) + e.getMessage(), new Object[]{});
                    }
                }
            }
            int adCount = filtedAdObjectList.size();
            // requestInfo must be non-null from here on, because this check sits outside the try.
            // For splash requests with more than one kept ad, each ad after the first whose value
            // under this key is empty is recorded with reason 3, yet it stays in the returned
            // list.
            if (requestInfo.getAdType() == AdPlacementType.SPLASH && adCount > 1) {
                for (int i = 1; i < adCount; i++) {
                    JSONObject adObject = filtedAdObjectList.get(i);
                    if (TextUtils.isEmpty(adObject.optString(StringDecoder.client(new byte[]{}, 240)))) {
                        adBatchRecorder.record(adObject.optString(StringDecoder.client(new byte[]{}, 191)), 3);
                    }
                }
            }
            adBatchRecorder.commit();
        }
        // When the server returned ads but every one was filtered out, a single direct 100222
        // report carries all the collected install reports.
        if (adObjectArray != null && adObjectArray.length() > 0 && filtedAdObjectList.size() == 0 && requestInfo.getAdType() != null) {
            ReportParams report = new ReportParams();
            report.put(StringDecoder2.timer(new byte[]{}, 77), installReports);
            ReportManager.reportDirectly(100222, new ReportContext().setPosId(requestInfo.getPosId()), requestInfo.getAdType().getCode(), report);
        }
        Logger.logWithArgs(StringDecoder2.timer(new byte[]{}, 2) + filtedAdObjectList.size(), new Object[]{});
        return filtedAdObjectList;
    }

    /**
     * Returns 2 for an installed app with action 1, 1 for a missing app with action 2, and 0
     * otherwise; these match the recorder codes used in filterAdObjects. Non-app ads, and type
     * 1000 ads without a channel package name, also return 0.
     */
    public static int checkDownloadAction(final Context context, JSONObject jsAdObject) {
        boolean isTypeApp = AppInfoParser.isAppAd(jsAdObject);
        final boolean isType25 = isType25(jsAdObject);
        final boolean isType1000 = isType1000(jsAdObject);
        JSONObject appInfo = jsAdObject.optJSONObject(StringDecoder.client(new byte[]{}, 56));
        String channelPkgName = appInfo != null ? appInfo.optString(StringDecoder2.timer(new byte[]{}, 112)) : null;
        boolean hasChannelPkgUrl = isType1000 && !TextUtils.isEmpty(channelPkgName);
        if (isTypeApp || isType25 || hasChannelPkgUrl) {
            final String pkgName;
            if (isTypeApp) {
                pkgName = AppInfoParser.getDownloadUrl(jsAdObject);
            }else {
                if (isType25) {
                    pkgName = StringDecoder.client(new byte[]{}, 156);
                }else if (hasChannelPkgUrl) {
                    pkgName = channelPkgName;
                }else {
                    pkgName = null;
                }
            }
            boolean isAdInstalled = ApkStateChecker.isInstalled(context, pkgName);
            int actionType = jsAdObject.optInt(StringDecoder.client(new byte[]{}, 187));
            if (!isAdInstalled || actionType != 1) {
                if (!isAdInstalled && actionType == 2) {
                    return 1;
                }
                return 0;
            }else {
                return 2;
            }
        }
        return 0;
    }

    public static void checkTargetSdkPermission(Context context) {
        if (context == null) {
            return;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // The check applies only when both the device SDK and the app's target SDK are 30 or
        // higher; if the permission is absent, it logs and sends event 1130005.
        if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30 && !hasRequiredPermission(context)) {
            Logger.logWithArgs(StringDecoder2.timer(new byte[]{}, 54), new Object[0]);
            ReportManager.reportEvent(1130005, null);
        }

    }

    /**
     * Only stores a value in preferences through PrefsUtils.putString2, and only when jsonData,
     * its value under the checked key and context are all present and the SM integer flag equals
     * 1. The stored value is read under a different key from the one checked.
     */
    public static void reportPackageName(JSONObject jsonData, Context context) throws JSONException {
        if (jsonData == null) {
            return;
        }
        String appInfoStr = jsonData.optString(StringDecoder2.timer(new byte[]{}, 203));
        if (TextUtils.isEmpty(appInfoStr)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.timer(new byte[]{}, 108), 0) != 1) {
            return;
        }
        PrefsUtils.putString2(StringDecoder.client(new byte[]{}, 167), jsonData.optString(StringDecoder.client(new byte[]{}, 3)));
    }


    public static boolean isApkInstalled(Context context, BaseAdInfo baseAdInfo) {
        // baseAdInfo must be non-null; the result is true only for app ads whose ApkManager status
        // for the package equals 1.
        return baseAdInfo.isAppAd() && ApkManager.getInstance().getStatus(context, baseAdInfo.getAppInfo().getPackageName()) == 1;
    }

    public static boolean isType25(JSONObject jsAdObject) {
        return jsAdObject != null && jsAdObject.optInt(StringDecoder2.timer(new byte[]{}, 230)) == 25;
    }

    public static String getConfigValue(Context context) {

        // A null result means the SM flag is off or there is no context; an empty string means the
        // flag is on but nothing is stored, so callers must tell the two apart.
        if (context != null && GDTADManager.getInstance().getSM().getInteger(StringDecoder.client(new byte[]{}, 216), 0) == 1) {
            String result = PrefsUtils.getString2(StringDecoder2.timer(new byte[]{}, 118), "");
            return result;
        }
        return null;

    }

    private static boolean isTypeThree(int adType) {
        return adType == 3;
    }

    private static boolean isType46(int groupId) {
        return groupId == 46;
    }

    /**
     * True when the group id is 46 or the ad type is 3; a null info gives false.
     */
    public static boolean isDeliverable(BaseAdInfo baseAdInfo) {
        boolean result = baseAdInfo != null && (isSpecialInfoByGroup(baseAdInfo) || isSpecialInfo(baseAdInfo));
        return result;
    }

    public static boolean isSpecialInfo(BaseAdInfo baseAdInfo) {
        return baseAdInfo == null ? false : isTypeThree(baseAdInfo.getAdType());

    }

    public static boolean isSpecialInfoByGroup(BaseAdInfo baseAdInfo) {
        return baseAdInfo == null ? false : isType46(baseAdInfo.getGroupId());
    }

    public static boolean isType1000(JSONObject jsAdObject) {
        return jsAdObject != null && jsAdObject.optInt(StringDecoder2.timer(new byte[]{}, 63)) == 1000;
    }

    /**
     * A null context returns false without touching the cache; otherwise the first call decides
     * the answer for the rest of the process.
     */
    public static boolean hasRequiredPermission(Context context) {

        if (context == null) {
            return false;
        }
        if (cachedHasPermission == null) {
            synchronized (AdUtil.class) {
                if (cachedHasPermission == null) {
                    // The field is set to false before the lookup, so a missing package, a null
                    // permission list or no match all leave a definite cached false.
                    cachedHasPermission = false;
                    PackageManager pm = context.getPackageManager();
                    String pkgName = context.getPackageName();
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
                        if (packageInfo.requestedPermissions != null) {
                            for (String permission : packageInfo.requestedPermissions) {
                                if (StringDecoder2.timer(new byte[]{}, 88).equals(permission)) {
                                    cachedHasPermission = true;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return cachedHasPermission;
    }

    /**
     * Works like isSpecialInfo but reads the ad type from raw JSON instead of BaseAdInfo; a null
     * object gives false.
     */
    @Deprecated
    public static boolean isTypeThreeObject(JSONObject jsAdObject) {
        return jsAdObject == null ? false : isTypeThree(jsAdObject.optInt(StringDecoder2.timer(new byte[]{}, 203)));
    }

    @Deprecated
    public static boolean isType46Object(JSONObject jsAdObject) {
        return jsAdObject == null ? false : isType46(jsAdObject.optInt(StringDecoder.client(new byte[]{}, 136)));
    }

    @Deprecated
    public static boolean isSpecialObject(JSONObject jsAdObject) {
        // Same OR as isDeliverable, but applied to raw JSON ad objects.
        return isType46Object(jsAdObject) || isTypeThreeObject(jsAdObject);
    }
}
