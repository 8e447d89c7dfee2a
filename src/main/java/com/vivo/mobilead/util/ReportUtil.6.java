package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.sp.CrashSpManager;

import java.util.HashMap;
import java.util.Map;

import stringguard.core.runtime.text.codec.StringLookup;
import stringguard.core.runtime.text.codec.StringTable;

public class ReportUtil {
    public static void reportErrorEvent(Throwable throwable) {
        String errorStr = Log.getStackTraceString(throwable);

        CrashSpManager.getInstance().putSp(StringTable.decode(new byte[]{}, 183), Log.getStackTraceString(throwable));

        if (!TextUtils.isEmpty(errorStr) && errorStr.contains(StringTable.decode(new byte[]{}, 184))) {
            Map<String, String> map = new HashMap<>();
            map.put(StringLookup.decode(new byte[]{}, 87), StringLookup.decode(new byte[]{}, 38));
            map.put(StringTable.decode(new byte[]{}, 179), Log.getStackTraceString(throwable));
            map.put(StringLookup.decode(new byte[]{}, 26), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            map.put(StringLookup.decode(new byte[]{}, 222), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            map.put(StringLookup.decode(new byte[]{}, 157), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            ReportData reportData = new ReportData(ReportData.buildUrl(StringTable.decode(new byte[]{}, 103), map), StringTable.decode(new byte[]{}, 247));
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    private static void reportEvent(ReportData reportData) {
        if (reportData != null) {
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    public static void reportFeedback(ADItemData item, String reasonMessage, String reportName) {
        if (item == null || TextUtils.isEmpty(reasonMessage)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringTable.decode(new byte[]{}, 30), StringLookup.decode(new byte[]{}, 74));
        params.put(StringTable.decode(new byte[]{}, 199), item.getAdReportType());
        params.put(StringLookup.decode(new byte[]{}, 35), item.getToken());
        params.put(StringTable.decode(new byte[]{}, 35), item.getAdId());
        params.put(StringLookup.decode(new byte[]{}, 169), String.valueOf(item.getDspId()));
        params.put(StringTable.decode(new byte[]{}, 160), reasonMessage);
        int renderType = item.getADMarkInfo() == null ? -1 : item.getADMarkInfo().getRenderType();
        params.put(StringTable.decode(new byte[]{}, 70), String.valueOf(renderType));
        if (item.getVideo() != null) {
            params.put(StringLookup.decode(new byte[]{}, 153), item.getVideo().getVideoId());
        } else if (item.getAdMaterial() != null) {
            params.put(StringLookup.decode(new byte[]{}, 124), item.getAdMaterial().getUuid());
        }
        reportEvent(item.getRequestID(), item.getPositionId(), reportName, null, params);
    }

    public static void reportHasLibrary() {
        Map<String, String> params = new HashMap<>();
        params.put(StringLookup.decode(new byte[]{}, 238), StringLookup.decode(new byte[]{}, 224));
        params.put(StringTable.decode(new byte[]{}, 178), String.valueOf(DeviceInfo.PackageUtil.getVerName()));

        if (VivoAdHelper.from().getContext() != null) {
            params.put(StringLookup.decode(new byte[]{}, 230), VivoAdHelper.from().getContext().getPackageName());
        }

        reportEvent(null, null, null, null, params);
    }

    public static void reportJSEvent(ADItemData adItemData, String adType, String event) {
        if (adItemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringLookup.decode(new byte[]{}, 99), StringLookup.decode(new byte[]{}, 124));
        params.put(StringLookup.decode(new byte[]{}, 4), adItemData.getAdId());
        params.put(adType, event);
        ReportData reportData = new ReportData(ReportData.buildUrl(StringLookup.decode(new byte[]{}, 72), params), StringTable.decode(new byte[]{}, 187));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportEvent(reportData);
    }

    public static void reportLandingPage(ADItemData item, String pageType, String pageClickCase, String pageSrc) {
        if (item == null) {
            return;
        }
        try {
            final Map<String, String> params = new HashMap<>();
            params.put(StringTable.decode(new byte[]{}, 25), StringTable.decode(new byte[]{}, 102));
            params.put(StringLookup.decode(new byte[]{}, 18), pageType);
            params.put(StringTable.decode(new byte[]{}, 180), item.getAdReportType());
            params.put(StringTable.decode(new byte[]{}, 83), item.getAdId());
            params.put(StringTable.decode(new byte[]{}, 223), item.getToken());
            params.put(StringTable.decode(new byte[]{}, 35), String.valueOf(item.getADMarkInfo().getRenderType()));
            if (item.getVideo() != null) {
                params.put(StringTable.decode(new byte[]{}, 87), item.getVideo().getVideoId());
            } else {
                params.put(StringLookup.decode(new byte[]{}, 36), item.getAdMaterial().getUuid());
            }
            params.put(StringTable.decode(new byte[]{}, 104), String.valueOf(item.getDspId()));
            ReportData reportData = new ReportData(ReportData.buildUrl(StringTable.decode(new byte[]{}, 93), params), StringTable.decode(new byte[]{}, 154));
            reportData.setReqID(item.getRequestID());
            reportData.setSourceAppend(pageClickCase);
            reportData.setPageSrc(pageSrc);
            reportEvent(reportData);
        } catch (Exception e) {

        }
    }

    public static void reportLightComponentsError(ADItemData adItemData, String event, int code) {
        if (adItemData == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(StringLookup.decode(new byte[]{}, 239), StringTable.decode(new byte[]{}, 201));
        params.put(StringLookup.decode(new byte[]{}, 54), adItemData.getAdReportType());
        params.put(StringTable.decode(new byte[]{}, 122), adItemData.getToken());
        params.put(StringTable.decode(new byte[]{}, 220), adItemData.getAdId());
        params.put(StringTable.decode(new byte[]{}, 62), String.valueOf(code));
        StyleData styleData = adItemData.getStyleData();
        if (styleData != null) {
            String h5Url = styleData.getH5WidgetUrl();
            params.put(StringTable.decode(new byte[]{}, 92), h5Url);
        }
        params.put(StringLookup.decode(new byte[]{}, 191), String.valueOf(adItemData.getDspId()));

        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(StringTable.decode(new byte[]{}, 97), String.valueOf(renderType));
        if (adItemData.getVideo() != null) {
            params.put(StringLookup.decode(new byte[]{}, 63), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(StringTable.decode(new byte[]{}, 247), adItemData.getAdMaterial().getUuid());
        }
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), event, null, params);
    }

    public static void reportMaterialInfo(String token, String multiPartVideo, String fileStruct, String key, String i, String s, boolean b) {
        final Map<String, String> params = new HashMap<>();
        params.put(StringLookup.decode(new byte[]{}, 208), StringTable.decode(new byte[]{}, 1));
        params.put(StringTable.decode(new byte[]{}, 64), token);
        params.put(StringLookup.decode(new byte[]{}, 78), multiPartVideo);
        params.put(StringLookup.decode(new byte[]{}, 24), s);
        if (b) {
            params.put(StringTable.decode(new byte[]{}, 75), fileStruct);
        } else {
            params.put(StringLookup.decode(new byte[]{}, 52), fileStruct);
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(StringLookup.decode(new byte[]{}, 61), params), StringLookup.decode(new byte[]{}, 64));
        reportData.setPosID(key);
        reportData.setReqID(i);
        reportEvent(reportData);
    }

    public static void reportMaterialRequest(String event, ADItemData adItem, String adRequestTime, long requestTime, int code) {
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringTable.decode(new byte[]{}, 103), StringTable.decode(new byte[]{}, 140));
        params.put(StringTable.decode(new byte[]{}, 137), event);
        params.put(StringLookup.decode(new byte[]{}, 249), adItem.getToken());
        params.put(StringTable.decode(new byte[]{}, 27), adItem.getAdId());
        params.put(StringTable.decode(new byte[]{}, 169), String.valueOf(code));

        long currentTime = System.currentTimeMillis();
        if (!adItem.isFromCache()) {
            params.put(StringLookup.decode(new byte[]{}, 31), String.valueOf(adItem.getMaterialSize()));
            params.put(StringTable.decode(new byte[]{}, 72), String.valueOf(currentTime - requestTime));
        }
        params.put(StringTable.decode(new byte[]{}, 62), String.valueOf(currentTime - splitReqTime(adRequestTime)));
        params.put(StringTable.decode(new byte[]{}, 208), adItem.isFromCache() ? StringLookup.decode(new byte[]{}, 74) : StringTable.decode(new byte[]{}, 1));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringTable.decode(new byte[]{}, 22), params), StringLookup.decode(new byte[]{}, 236));
        reportData.setPosID(adItem.getPositionId());
        reportData.setReqID(adItem.getRequestID());
        reportEvent(reportData);
    }

    public static void reportMoreRequest(String positionId, String requestId, String adToken, String adStyle) {
        reportMoreRequest(positionId, requestId, adToken, adStyle, 1, false);
    }

    public static void reportMoreResponse(String positionId, String requestId, String adToken, int retCode, String adStyle, String adDsp, String errorMsg, String costTime, String code, boolean needDelay) {
        reportMoreResponse(positionId, requestId, adToken, retCode, adStyle, adDsp, errorMsg, costTime, code, -999, 1, needDelay);
    }

    public static void reportNoWritePermission(int num) {
        Map params = new HashMap();
        params.put(StringLookup.decode(new byte[]{}, 245), StringLookup.decode(new byte[]{}, 159));
        params.put(StringTable.decode(new byte[]{}, 25), num + "");
        params.put(StringLookup.decode(new byte[]{}, 255), DeviceInfo.getPkgName());
        reportEvent(null, null, null, null, params);
    }
}
