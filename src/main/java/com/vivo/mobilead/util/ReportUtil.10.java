package com.vivo.mobilead.util;

import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.runtime.text.codec.strings.ByteArrayStringDecoder;
import guard.runtime.text.codec.strings.StringDecoder;
import guard.thirdparty.sdk.info.StringLookupAlt;

public class ReportUtil {

    /**
     * 第三方点击上报
     */
    public static void reportThirdSdkAdClick(String posId, int adType, int sdkType) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 212),
                    ByteArrayStringDecoder.decode(new byte[]{}, 1));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 131), posId);
            paramsMap.put(StringDecoder.decode(new byte[]{}, 153),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 21),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 94),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(StringDecoder.decode(new byte[]{}, 194),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionCode());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 73), String.valueOf(sdkType));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 155), String.valueOf(adType));

            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 107), paramsMap),
                    StringDecoder.decode(new byte[]{}, 53));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方展示上报
     */
    public static void reportThirdSdkAdExposure(String posId, int adType, int sdkType) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(StringDecoder.decode(new byte[]{}, 169),
                    StringDecoder.decode(new byte[]{}, 114));
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 120), posId);
            paramsMap.put(StringDecoder.decode(new byte[]{}, 175),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 38), String.valueOf(adType));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 91),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(StringDecoder.decode(new byte[]{}, 161),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(StringDecoder.decode(new byte[]{}, 147),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionCode());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 200), String.valueOf(sdkType));

            ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 42), paramsMap),
                    StringDecoder.decode(new byte[]{}, 62));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方请求上报
     */
    public static void reportThirdSdkAdRequest(String posId, int adType, int sdkType) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 167),
                    ByteArrayStringDecoder.decode(new byte[]{}, 199));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 66), posId);
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 6),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(StringDecoder.decode(new byte[]{}, 129), String.valueOf(adType));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 226),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 9),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(StringDecoder.decode(new byte[]{}, 241),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionCode());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 1), String.valueOf(sdkType));

            ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 41), paramsMap),
                    StringDecoder.decode(new byte[]{}, 241));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方响应上报
     */
    public static void reportThirdSdkAdResponse(String posId, int adType, int sdkType) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 173),
                    ByteArrayStringDecoder.decode(new byte[]{}, 247));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 236), posId);
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 42),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(StringDecoder.decode(new byte[]{}, 12), String.valueOf(adType));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 137),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 92),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 86),
                    StringLookupAlt.getInstance().getAppInfo(sdkType).getVersionCode());
            paramsMap.put(StringDecoder.decode(new byte[]{}, 39), String.valueOf(sdkType));

            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 200), paramsMap),
                    StringDecoder.decode(new byte[]{}, 39));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方sdk变化上报
     */
    public static void reportThirdSdkChanged(String posId, int... sdkType) {
        try {
            if (sdkType == null || sdkType.length == 0) {
                return;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 172),
                    ByteArrayStringDecoder.decode(new byte[]{}, 248));
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 53), posId);
            paramsMap.put(StringDecoder.decode(new byte[]{}, 198), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 68), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersionName());
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 213), String.valueOf(CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersion()));

            JSONArray jsonArray = new JSONArray();
            for (int i : sdkType) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, 95), String.valueOf(i));
                jsonObject.put(StringDecoder.decode(new byte[]{}, 118), ByteArrayStringDecoder.decode(new byte[]{}, 3));
                jsonArray.put(jsonObject);
            }
            paramsMap.put(StringDecoder.decode(new byte[]{}, 235), jsonArray.toString());

            ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 151), paramsMap),
                    ByteArrayStringDecoder.decode(new byte[]{}, 81));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    public static void reportThirdSdkIn(String proc, String query) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 216));
        paramsMap.put(StringDecoder.decode(new byte[]{}, 163), proc);
        paramsMap.put(StringDecoder.decode(new byte[]{}, 88), query);
        reportEvent(null, null, null, null, paramsMap);
    }

    /**
     * 上报sdk初始化情况
     */
    public static void reportThirdSdkInit(int errorCode, String errorMsg, String proc, String appId, String posId) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 126));
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 69), proc);
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 227), appId);
            paramsMap.put(StringDecoder.decode(new byte[]{}, 33), posId);
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 136), String.valueOf(errorCode));
            paramsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 107), errorMsg);

            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 181), paramsMap),
                    ByteArrayStringDecoder.decode(new byte[]{}, 116));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 广告视频播放开始上报
     */
    public static void reportThirdVideoStart(String adId, String posId, String adTag, String adToken, String adib, boolean isOMSDKLoaded) {
        reportThirdVideoStart(adId, posId, adTag, adToken, adib, -1, isOMSDKLoaded);
    }
}
