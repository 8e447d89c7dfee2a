package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;

import java.util.HashMap;
import java.util.Map;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder;

/**
 * 上报代码
 */
public class ReportUtil {

    /**
     * 开始安装上报
     *
     * @param itemData
     */
    public static void reportStartInstall(ADItemData itemData) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 57), ByteArrayStringDecoder.decode(new byte[]{}, 188));
        params.put(StringDecoder.decode(new byte[]{}, 54), itemData.getAdReportType());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 15), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 176), itemData.getAdId());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 2), String.valueOf(itemData.getDspId()));
        AdMaterial material = itemData.getAdMaterial();
        String uuid = "";
        Video video = itemData.getVideo();
        if (video != null) {
            uuid = video.getVideoId();
        } else if (material != null) {
            uuid = material.getUuid();
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 38), uuid);
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(StringDecoder.decode(new byte[]{}, 115), appAdInfo.getAppPackage());
            }
            params.put(StringDecoder.decode(new byte[]{}, 171), String.valueOf(appAdInfo.getId()));
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, params);
    }

    /**
     * 上报样式下载
     *
     * @param styleVoucher   下载的凭证
     * @param adItemData     广告数据
     * @param type           上报类型 0失败1成功
     * @param failCode       失败的相关code
     * @param errMsg         失败的原因
     */
    public static void reportStyleDownload(String styleVoucher, ADItemData adItemData, int type, int failCode, String errMsg) {
        if (adItemData != null) {
            Map<String, String> params = new HashMap<>();
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 121));
            //下载的凭证
            params.put(StringDecoder.decode(new byte[]{}, 215), styleVoucher);
            //token
            params.put(StringDecoder.decode(new byte[]{}, 17), adItemData.getToken());
            //广告id
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 60), adItemData.getAdId());
            //下载结果 0失败1成功
            params.put(StringDecoder.decode(new byte[]{}, 167), String.valueOf(type));
            if (type == 0) {
                //下载失败 错误原因
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 178), errMsg);
                //下载失败 错误码
                params.put(StringDecoder.decode(new byte[]{}, 241), String.valueOf(failCode));
            }
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                //样式id
                params.put(StringDecoder.decode(new byte[]{}, 101), styleData.getStyleId());
                // 模板id
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 235), styleData.getTemplateId());
                // 样式方向
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 30), styleData.getStyleDirection() + "");
            }
            ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 89), params),
                    ByteArrayStringDecoder.decode(new byte[]{}, 11));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    /**
     * 上报样式加载
     *
     * @param styleVoucher 下载的凭证
     * @param adItemData   广告数据
     * @param type         上报类型 0失败1成功
     * @param failCode     失败的相关code
     * @param errMsg       失败的原因
     */
    public static void reportStyleLoad(String styleVoucher, ADItemData adItemData, int type, int failCode, String errMsg) {
        if (adItemData != null) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 19));
            //下载的凭证
            params.put(StringDecoder.decode(new byte[]{}, 107), styleVoucher);
            //token
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 149), adItemData.getToken());
            //广告id
            params.put(StringDecoder.decode(new byte[]{}, 177), adItemData.getAdId());
            //结果 0失败1成功
            params.put(StringDecoder.decode(new byte[]{}, 201), String.valueOf(type));
            if (type == 0) {
                //失败 错误原因
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 57), errMsg);
                //失败 错误码
                params.put(StringDecoder.decode(new byte[]{}, 204), String.valueOf(failCode));
            }
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                //样式id
                params.put(StringDecoder.decode(new byte[]{}, 82), styleData.getStyleId());
                // 模板id
                params.put(StringDecoder.decode(new byte[]{}, 49), styleData.getTemplateId());
                // 样式方向
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 166), styleData.getStyleDirection() + "");
            }
            ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 182), params),
                    StringDecoder.decode(new byte[]{}, 7));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    public static void reportTTAdClick(String posId, int adSdk) {
        reportThirdSdkAdClick(posId, adSdk, 1);
    }

    public static void reportTTAdExposure(String posId, int adSdk) {
        reportThirdSdkAdExposure(posId, adSdk, 1);
    }

    public static void reportTTAdRequest(String posId, int adSdk) {
        reportThirdSdkAdRequest(posId, adSdk, 1);
    }

    public static void reportTTAdResponse(String posId, int adSdk) {
        reportThirdSdkAdResponse(posId, adSdk, 1);
    }

    /**
     * 上报第三方广告点击
     */
    public static void reportThirdAdClick(String token, String clickPos, String reportAdType, String reqId, String posId,
                                          int renderType, boolean isBidding, boolean isThirdClick) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 160));
        params.put(StringDecoder.decode(new byte[]{}, 35), token);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 35), reportAdType);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 235), renderType + "");
        // 点击位置按是否三方点击放入不同的字段
        if (isThirdClick) {
            params.put(StringDecoder.decode(new byte[]{}, 149), clickPos);
        } else {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 11), clickPos);
        }
        String biddingKey = ByteArrayStringDecoder.decode(new byte[]{}, 157);
        byte[] encoded = new byte[5];
        String biddingValue;
        if (isBidding) {
            encoded[0] = 78;
            encoded[1] = 119;
            encoded[2] = 61;
            encoded[3] = 61;
            encoded[4] = 10;
            biddingValue = StringDecoder.decode(encoded, 5);
        } else {
            encoded[0] = 121;
            encoded[1] = 119;
            encoded[2] = 61;
            encoded[3] = 61;
            encoded[4] = 10;
            biddingValue = StringDecoder.decode(encoded, 250);
        }
        params.put(biddingKey, biddingValue);
        params.put(StringDecoder.decode(new byte[]{}, 250), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        reportEvent(reqId, posId, null, null, params);
    }

    /**
     * 上报竞价SDK第三方广告请求
     */
    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType, final int reqType, final int uiVersion,
                                            final int renderType, final int adSdk, final int materialType, final int orientation, final boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 34));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 22), reportAdType);
                params.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(reqType));
                params.put(StringDecoder.decode(new byte[]{}, 229), String.valueOf(renderType));
                params.put(StringDecoder.decode(new byte[]{}, 34), String.valueOf(uiVersion));
                if (isBidding) {
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 60), String.valueOf(adSdk));
                } else {
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 84), String.valueOf(adSdk));
                }
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 15), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                params.put(StringDecoder.decode(new byte[]{}, 14), String.valueOf(materialType));
                // -1 表示未指定方向
                if (orientation != -1) {
                    params.put(StringDecoder.decode(new byte[]{}, 107), String.valueOf(orientation));
                }
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 29), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(reqId)));
                ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 232), params),
                        StringDecoder.decode(new byte[]{}, 145));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                ReportUtil.reportEvent(reportData);
            }
        });
    }

    /**
     * 上报竞价SDK第三方广告请求返回
     */
    public static void reportThirdAdResponse(String posId, String reqId, String reportAdType,
                                             String token, int reqRenderType, int realRenderType, int returnAdCount,
                                             int adSdk, String errorMsg, int ecpm, boolean isC2SBidding) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 149));
        params.put(StringDecoder.decode(new byte[]{}, 250), reportAdType);
        params.put(StringDecoder.decode(new byte[]{}, 203), token);
        params.put(StringDecoder.decode(new byte[]{}, 41), String.valueOf(reqRenderType));
        params.put(StringDecoder.decode(new byte[]{}, 195), String.valueOf(realRenderType));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 29), String.valueOf(returnAdCount));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 85), String.valueOf(adSdk));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 252), errorMsg);
        if (isC2SBidding) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 210), String.valueOf(ecpm));
        } else {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 87), String.valueOf(ecpm));
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 181), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        params.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(getTimeoutByReportType(reportAdType)));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 21), params),
                ByteArrayStringDecoder.decode(new byte[]{}, 106));
        reportData.setPosID(posId);
        reportData.setReqID(reqId);
        reportEvent(reportData);
    }

    /**
     * 上报竞价SDK 广告展示
     */
    public static void reportThirdAdShow(String token, String ecpm, String reportAdType, String reqId,
                                         String posId, long biddingPrice, int adPosType, boolean isC2SBidding) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 99));
        params.put(StringDecoder.decode(new byte[]{}, 119), token);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 22), reportAdType);
        params.put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(biddingPrice));
        params.put(StringDecoder.decode(new byte[]{}, 78), "" + adPosType);
        if (isC2SBidding) {
            params.put(StringDecoder.decode(new byte[]{}, 4), ecpm);
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 60), ecpm);
        }
        params.put(StringDecoder.decode(new byte[]{}, 35), String.valueOf(biddingPrice));
        params.put(StringDecoder.decode(new byte[]{}, 34), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        reportEvent(reqId, posId, null, null, params);
    }

}
