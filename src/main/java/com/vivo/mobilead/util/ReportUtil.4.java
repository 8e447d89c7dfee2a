package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92_2;
import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.u8975u77d8u6b1au8975u8070_2;

/**
 * 上报工具类
 */

public class ReportUtil {

    /**
     * 广告跳过
     */
    public static void reportAdSkip(ADItemData adItemData, long exposureTime, int actionType, String sendTime, String reqId) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 43), u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 70));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 249), String.valueOf(sendTime));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 18), adItemData.getAdId());
        if (adItemData.getAdMaterial() != null) {
            params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 138), adItemData.getAdMaterial().getUuid());
        }
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 146), String.valueOf(adItemData.getLoadTimestamp()));
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 47), String.valueOf(exposureTime));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 124), String.valueOf(adItemData.getDspId()));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 111), adItemData.getToken());
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 249), String.valueOf(actionType));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 81), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 233), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        ReportData reportData = new ReportData(ReportData.buildUrl(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 125), params), u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 183));
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(reqId);
        reportEvent(reportData);
    }

    /**
     * 三方上报
     */
    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEventType, String sendTime) {
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, adEventType, -999, -999, -999,
                -999, -999, -999, -999, -999, sendTime, null);
    }

    /**
     * AppHome 上报
     */
    public static void reportAppHome(ADItemData adItemData, String actionType, String reqId, String startTime, String sourceType) {
        if (adItemData == null) {
            return;
        }
        Deeplink deeplink = adItemData.getNormalDeeplink();
        int successType = deeplink != null && 1 == deeplink.getStatus() ? 1 : 0;

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        String mateId = adMaterial != null ? adMaterial.getUuid() : "";
        if (video != null) {
            mateId = video.getVideoId();
        }
        Map<String, String> params = new HashMap<>();
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 228), u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 72));
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 175), adItemData.getAdReportType());
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 23), reqId);
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 13), adItemData.getToken());
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 108), adItemData.getAdId());
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 5), mateId);
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 131), String.valueOf(adItemData.getAdStyle()));
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 59), String.valueOf(successType));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 47), startTime);
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 43), sourceType);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), actionType, null, params);
    }

    /**
     * 应用列表
     */
    public static void reportApplist() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        //其他机型按广告SDK的流程上报
        if (PkgUtil.isTimeout() && PkgUtil.isCanUseAppList()) {
            PkgUtil.saveAppListTime(System.currentTimeMillis());
            WorkerThread.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    if (VivoAdHelper.from().getContext() == null) {
                        return;
                    }

                    Map params = new HashMap<>();
                    params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 80), u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 140));
                    params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 58), PkgUtil.getPkgs(VivoAdHelper.from().getContext()));
                    reportEvent(null, null, null, null, params);
                }
            });
        }
    }

    /**
     * 上报广告竞价结果
     */
    public static void reportBidResult(ADItemData adItemData, int adBiddingType, int winPrice,
                                       int adCompetitionType, String sendTime) {
        if (adItemData == null || TextUtils.isEmpty(adItemData.getNoticeUrl())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 166), u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 124));
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 245), adItemData.getAdReportType());
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 195), adItemData.getToken());
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 133), adItemData.getAdId());
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 207), String.valueOf(adItemData.getDspId()));
        if (!TextUtils.isEmpty(adItemData.getDealId())) {
            params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 35), String.valueOf(adItemData.getDealId()));
        }
        int renderMode = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderMode = adItemData.getADMarkInfo().getRenderType();
        }
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 77), String.valueOf(renderMode));
        if (adItemData.getVideo() != null) {
            params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 172), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 32), adItemData.getAdMaterial().getUuid());
        }
        if (adBiddingType == 1) {
            params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 216), u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 106));
            if (adItemData.getBidMode() == 2) {
                params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 135), String.valueOf(winPrice));
            } else {
                params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 95), String.valueOf(adItemData.getPrice()));
            }
            if (adItemData.getBidMode() == 2 && (winPrice <= 0 || winPrice > adItemData.getPrice())) {
                params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 24), String.valueOf(10001));
            }
        } else {
            params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 86), u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 235));
            //超出1~3的类型按10001上报
            params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 15), String.valueOf((adCompetitionType < 1 || adCompetitionType > 3) ? 10001 : adCompetitionType));
            params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 33), String.valueOf(winPrice));
        }
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 106), String.valueOf(adItemData.getPrice()));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sendTime, null, params);
    }
    
    /**
     * 替换竞价通知链接中的参数后上报
     */
    public static void reportBidResultForServer(ADItemData adItemData, int adBiddingType, int winPrice,
                                                int adCompetitionType, String sendTime) {
        if (adItemData == null || TextUtils.isEmpty(adItemData.getNoticeUrl())) {
            return;
        }
        String url = adItemData.getNoticeUrl();
        if (adBiddingType == 1) {
            if (adItemData.getBidMode() == 2 && (winPrice <= 0 || winPrice > adItemData.getPrice())) {
                if (url.contains(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 46))) {
                    url = url.replace(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 22), HttpUtils.paramsEncode(String.valueOf(10001)));
                }
            }
        } else {
            if (url.contains(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 134))) {
                if (adCompetitionType < 1 || adCompetitionType > 3) {
                    adCompetitionType = 10001;
                }
                url = url.replace(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 57), HttpUtils.paramsEncode(String.valueOf(adCompetitionType)));
            }
        }
        if (url.contains(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 40))) {
            url = url.replace(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 12), HttpUtils.paramsEncode(String.valueOf(winPrice)));
        }
        ReportData reportData = new ReportData(url, u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 178));
        reportData.setLevel(1);
        reportData.setIsThirdReport(1);
        reportData.setSourceAppend(sendTime);
        reportData.setReportType(Constants.AdEventType.SHOW);
        reportEvent(reportData);
    }

    /**
     * 下载完成上报
     */
    public static void reportCompleteDownload(ADItemData adItemData, int preSend, int downloadTime, String sourceType) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 52), u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 74));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 6), adItemData.getAdReportType());
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 58), adItemData.getToken());

        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 193), adItemData.getAdId());
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 161), String.valueOf(adItemData.getDspId()));

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        String mateId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 227), mateId);

        //APP信息
        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 241), appAdInfo.getAppPackage());
            }
            params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 30), String.valueOf(appAdInfo.getId()));
        }
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 153), String.valueOf(preSend));
        if (preSend == 0) {
            params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 9), String.valueOf(downloadTime));
        }
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 192), sourceType);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, params);
    }

    /**
     * 安装完成上报
     */
    public static void reportCompleteInstall(ADItemData adItemData, int installTime) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 64), u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 147));
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 96), adItemData.getAdReportType());
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 228), adItemData.getToken());

        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 24), adItemData.getAdId());
        params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 15), String.valueOf(adItemData.getDspId()));

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        String mateId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 34), mateId);

        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(u8975u77d8u6b1au8975u8070_2.欚矘襵襵纒(new byte[]{}, 33), appAdInfo.getAppPackage());
            }
            params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 170), String.valueOf(appAdInfo.getId()));
        }
        params.put(u6b1au77d8u8975u8975u7e92_2.欚矘襵襵纒(new byte[]{}, 116), String.valueOf(installTime));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, params);
    }
}
