package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;

import java.util.HashMap;
import java.util.Map;

import shield.text.text.codec.codec.StringCodec;
import shield.text.text.codec.codec.TextCodec;

public class ReportUtil {

    public static void reportContainerError(ADItemData itemData, int template, String errMsg) {
        if (itemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();

        data.put(StringCodec.decode(new byte[]{}, 213), TextCodec.decode(new byte[]{}, 76));
        data.put(TextCodec.decode(new byte[]{}, 125), String.valueOf(template));
        data.put(TextCodec.decode(new byte[]{}, 16), itemData.getToken());
        data.put(StringCodec.decode(new byte[]{}, 230), itemData.getAdReportType());

        int renderType = -1;
        if (itemData.getADMarkInfo() != null) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        data.put(TextCodec.decode(new byte[]{}, 99), String.valueOf(renderType));

        if (itemData.getVideo() != null) {
            data.put(TextCodec.decode(new byte[]{}, 26), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            data.put(TextCodec.decode(new byte[]{}, 5), itemData.getAdMaterial().getUuid());
        }

        ReportData reportData = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{}, 167), data), StringCodec.decode(new byte[]{}, 67));
        reportData.setReqID(itemData.getRequestID());
        reportData.setPosID(itemData.getPositionId());
        reportData.setSourceAppend(errMsg);
        reportEvent(reportData);
    }

    public static void reportDownloadPopupClick(ADItemData adItemData, int action, int status) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(StringCodec.decode(new byte[]{}, 233), StringCodec.decode(new byte[]{}, 253));
        data.put(StringCodec.decode(new byte[]{}, 225), adItemData.getAdReportType());
        data.put(TextCodec.decode(new byte[]{}, 16), adItemData.getToken());

        data.put(StringCodec.decode(new byte[]{}, 172), adItemData.getAdId());
        data.put(TextCodec.decode(new byte[]{}, 250), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            data.put(TextCodec.decode(new byte[]{}, 192), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            data.put(StringCodec.decode(new byte[]{}, 9), adItemData.getAdMaterial().getUuid());
        }

        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            data.put(StringCodec.decode(new byte[]{}, 188), String.valueOf(appAdInfo.getId()));
            data.put(StringCodec.decode(new byte[]{}, 108), appAdInfo.getAppPackage());
        }

        data.put(StringCodec.decode(new byte[]{}, 25), String.valueOf(action));
        data.put(StringCodec.decode(new byte[]{}, 62), String.valueOf(status));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{}, 154), data), StringCodec.decode(new byte[]{}, 65));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());

        reportEvent(reportData);
    }

    public static void reportDownloadPopupExposure(ADItemData adItemData, int status) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(TextCodec.decode(new byte[]{}, 17), StringCodec.decode(new byte[]{}, 235));
        data.put(StringCodec.decode(new byte[]{}, 34), adItemData.getToken());
        data.put(StringCodec.decode(new byte[]{}, 95), adItemData.getAdReportType());

        data.put(StringCodec.decode(new byte[]{}, 79), adItemData.getAdId());
        data.put(TextCodec.decode(new byte[]{}, 136), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            data.put(TextCodec.decode(new byte[]{}, 248), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            data.put(TextCodec.decode(new byte[]{}, 133), adItemData.getAdMaterial().getUuid());
        }

        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            data.put(StringCodec.decode(new byte[]{}, 166), String.valueOf(appAdInfo.getId()));
            data.put(TextCodec.decode(new byte[]{}, 197), appAdInfo.getAppPackage());
        }

        data.put(TextCodec.decode(new byte[]{}, 72), String.valueOf(status));
        ReportData reportData = new ReportData(ReportData.buildUrl(TextCodec.decode(new byte[]{}, 88), data), TextCodec.decode(new byte[]{}, 158));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());

        reportEvent(reportData);
    }

    public static void reportDownloadUrl(ADItemData adItemData, int status, String url) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(TextCodec.decode(new byte[]{}, 229), TextCodec.decode(new byte[]{}, 42));
        data.put(TextCodec.decode(new byte[]{}, 10), adItemData.getAdReportType());
        data.put(StringCodec.decode(new byte[]{}, 124), adItemData.getToken());
        data.put(TextCodec.decode(new byte[]{}, 91), adItemData.getAdId());
        data.put(TextCodec.decode(new byte[]{}, 18), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            data.put(StringCodec.decode(new byte[]{}, 70), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            data.put(TextCodec.decode(new byte[]{}, 87), adItemData.getAdMaterial().getUuid());
        }

        data.put(StringCodec.decode(new byte[]{}, 64), url);
        data.put(StringCodec.decode(new byte[]{}, 216), String.valueOf(status));

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, data);
    }

    /**
     * 动效素材广告点击上报
     */
    public static void reportDynamicVideoAdClick(ADItemData adItemData, Analysis analysis,
                                                 String adType, String showType,
                                                 String token, int index, String eCommercialInfo) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(StringCodec.decode(new byte[]{}, 98), TextCodec.decode(new byte[]{}, 121));
        data.put(TextCodec.decode(new byte[]{}, 26), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            data.put(TextCodec.decode(new byte[]{}, 89), adItemData.getVideo().getVideoId());
        }
        data.put(StringCodec.decode(new byte[]{}, 63), adItemData.getToken());
        data.put(StringCodec.decode(new byte[]{}, 206), String.valueOf(adItemData.getDspId()));

        if (analysis != null) {
            data.put(StringCodec.decode(new byte[]{}, 51), analysis.adType);
            data.put(TextCodec.decode(new byte[]{}, 89), analysis.interfaceVersion + "");
            data.put(StringCodec.decode(new byte[]{}, 166), String.valueOf(analysis.rawX));
            data.put(TextCodec.decode(new byte[]{}, 232), String.valueOf(analysis.rawY));
            data.put(StringCodec.decode(new byte[]{}, 199), String.valueOf(analysis.x));
            data.put(StringCodec.decode(new byte[]{}, 199), String.valueOf(analysis.y));
            data.put(StringCodec.decode(new byte[]{}, 33), String.valueOf(analysis.area));
            data.put(TextCodec.decode(new byte[]{}, 226), String.valueOf(analysis.clickResponse));
        }

        if (adItemData.getNormalAppInfo() != null) {
            data.put(StringCodec.decode(new byte[]{}, 79), adItemData.getNormalAppInfo().getEncryptParam());
        }

        StyleData styleData = adItemData.getStyleData();
        if (styleData != null) {
            if (styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
                if (!TextUtils.isEmpty(adType)) {
                    data.put(TextCodec.decode(new byte[]{}, 135), adType);
                }
                if (index != -1) {
                    data.put(StringCodec.decode(new byte[]{}, 8), index + "");
                }
                data.put(StringCodec.decode(new byte[]{}, 206), styleData.getStyleId());
                data.put(TextCodec.decode(new byte[]{}, 92), styleData.getTemplateId());
                data.put(StringCodec.decode(new byte[]{}, 206), styleData.getStyleDirection() + "");
            }

            if (adItemData.getAdType() == 9) {
                if (styleData.isDirectionMatch()) {
                    data.put(TextCodec.decode(new byte[]{}, 221), TextCodec.decode(new byte[]{}, 73));
                } else {
                    data.put(TextCodec.decode(new byte[]{}, 34), StringCodec.decode(new byte[]{}, 4));
                }
            }
        }

        data.put(StringCodec.decode(new byte[]{}, 159), showType);
        if (adItemData.getNormalAppInfo() != null) {
            String appPackageName = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackageName)) {
                data.put(TextCodec.decode(new byte[]{}, 23), String.valueOf(AdDownloadManager.from().getDownloadStatus(appPackageName)));
            }
        }

        if (adItemData.getADMarkInfo() != null) {
            data.put(TextCodec.decode(new byte[]{}, 144), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        } else {
            data.put(TextCodec.decode(new byte[]{}, 144), "-1");
        }

        if (adItemData.getAdType() == 9) {
            data.put(StringCodec.decode(new byte[]{}, 114), String.valueOf(adItemData.getMaterialType()));
        }

        if (!TextUtils.isEmpty(token)) {
            data.put(StringCodec.decode(new byte[]{}, 16), token);
        }

        if (!TextUtils.isEmpty(eCommercialInfo)) {
            data.put(StringCodec.decode(new byte[]{}, 125), Base64.encodeToString(eCommercialInfo.getBytes(), Base64.NO_WRAP));
        }
        data.put(TextCodec.decode(new byte[]{}, 158), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(adItemData, data);

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), "", null, data);
    }
}
