package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import deobf.strings.runtime.codec.impl.StringDecoder;
import deobf.strings.runtime.codec.impl.ByteArrayStringDecoder;

public class ReportUtil {
    public static void reportPrivacyPolicyDialogShow(ADItemData adItemData, String sourceAppend) {
        if (adItemData == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 249), ByteArrayStringDecoder.decode(new byte[]{}, 189));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 29), adItemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 78), adItemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 236), adItemData.getAdId());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 71), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 1), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 110), adItemData.getAdMaterial().getUuid());
        }

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 176), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 28), params);
        ReportData rData = new ReportData(url, ByteArrayStringDecoder.decode(new byte[]{}, 218));
        rData.setReqID(adItemData.getRequestID());
        rData.setSourceAppend(sourceAppend);
        rData.setPosID(adItemData.getPositionId());
        DBManager.getInstance().insertReportData(rData);
        ReportManager.getInstance().sendRequest(rData);
    }

    public static void reportResumeDownload(ADItemData adItemData, int startType, String sourceAppend) {
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 31));
        params.put(StringDecoder.decode(new byte[]{}, 1), adItemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 160), adItemData.getToken());

        params.put(StringDecoder.decode(new byte[]{}, 226), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 57), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 135), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 62), adItemData.getAdMaterial().getUuid());
        }
        AppAdInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 226), String.valueOf(appInfo.getId()));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 68), appInfo.getAppPackage());
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 150), String.valueOf(startType));
        params.put(StringDecoder.decode(new byte[]{}, 144), sourceAppend);

        String url = ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 131), params);
        ReportData rData = new ReportData(url, ByteArrayStringDecoder.decode(new byte[]{}, 71));
        rData.setPosID(adItemData.getPositionId());
        rData.setReqID(adItemData.getRequestID());
        reportEvent(rData);
    }

    public static void reportRewardBannerOrRetainPopupShow(int reportType, int rewardType, ADItemData adItemData, String sourceAppend, String pkgName, String gdt_media_ext_info, int angle) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (reportType == 0) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 23), ByteArrayStringDecoder.decode(new byte[]{}, 234));
        } else if (reportType == 1) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 22));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 139), String.valueOf(rewardType));
        }
        params.put(StringDecoder.decode(new byte[]{}, 69), pkgName);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 161), adItemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 151), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 229), angle + "");
        if (adItemData.getVideo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 37), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 64), adItemData.getAdMaterial().getUuid());
        }

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 145), gdt_media_ext_info);
        params.put(StringDecoder.decode(new byte[]{}, 209), String.valueOf(adItemData.getDspId()));

        // Report the trigger condition of the first click-reward style, only for style type 1
        if (adItemData != null) {
            if (adItemData.getAdConfig() != null) {
                if (adItemData.getAdConfig().getClickRewardStyleList() != null) {
                    List<RetentionPopWinStyleConfig> retentionPopWinStyleConfigList = adItemData.getAdConfig().getClickRewardStyleList();
                    if (retentionPopWinStyleConfigList != null && retentionPopWinStyleConfigList.size() > 0) {
                        RetentionPopWinStyleConfig retentionPopWinStyleConfig = retentionPopWinStyleConfigList.get(0);
                        if (retentionPopWinStyleConfig != null) {
                            int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                            if (triggeringBehavior > 0) {
                                if (adItemData != null) {
                                    if (adItemData.getAdConfig() != null) {
                                        if (adItemData.getAdConfig().getClickRewardStyleType() == 1) {
                                            if (reportType == 0) {
                                                params.put(StringDecoder.decode(new byte[]{}, 159), String.valueOf(triggeringBehavior));
                                            } else if (reportType == 1) {
                                                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 119), String.valueOf(10));
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, params);
    }

    /**
     * 上报极速deepLink唤起
     */
    public static void reportRpkAdDeepLink(ADItemData adItemData, int type, String sourceAppend, int videoEndTime, int endTime, String pos) {
        if (adItemData == null) return;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 71), ByteArrayStringDecoder.decode(new byte[]{}, 158));
        params.put(StringDecoder.decode(new byte[]{}, 5), pos);
        params.put(StringDecoder.decode(new byte[]{}, 84), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 163), adItemData.getToken());
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder.decode(new byte[]{}, 51), String.valueOf(renderType));
        if (adItemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 190), adItemData.getVideo().getVideoId());
            params.put(StringDecoder.decode(new byte[]{}, 77), String.valueOf(videoEndTime));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 175), String.valueOf(endTime));
        } else if (adItemData.getAdMaterial() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 8), adItemData.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 206), String.valueOf(type));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 217), String.valueOf(adItemData.getDspId()));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, params);
    }


    public static void reportSplashAdLink(String link, String pos, int buttonHot, ADItemData adItemData) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 130), ByteArrayStringDecoder.decode(new byte[]{}, 126));
        params.put(StringDecoder.decode(new byte[]{}, 94), link);
        params.put(StringDecoder.decode(new byte[]{}, 42), String.valueOf(buttonHot));
        params.put(StringDecoder.decode(new byte[]{}, 49), pos);
        if (adItemData != null) {
            params.put(StringDecoder.decode(new byte[]{}, 0), adItemData.getToken());
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 101), adItemData.getAdId());
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 53), String.valueOf(adItemData.getDspId()));

            if (adItemData.getVideo() != null) {
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 250), adItemData.getVideo().getVideoId());
            } else {
                AdMaterial material = adItemData.getAdMaterial();
                if (material != null) {
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 18), material.getUuid());
                }
            }
        }

        ReportData rData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 227), params), ByteArrayStringDecoder.decode(new byte[]{}, 222));
        if (adItemData != null) {
            rData.setPosID(adItemData.getPositionId());
            rData.setReqID(adItemData.getRequestID());
        }
        reportEvent(rData);
    }

    /**
     * 上报开屏初始方向和旋转方向不同
     */
    public static void reportSplashOrientationError(String sourceAppend) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 46));
        params.put(StringDecoder.decode(new byte[]{}, 57), ByteArrayStringDecoder.decode(new byte[]{}, 109));
        ReportData rData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 228), params), ByteArrayStringDecoder.decode(new byte[]{}, 110));
        rData.setSourceAppend(sourceAppend);
        reportEvent(rData);
    }

    /**
     * 开始下载
     */
    public static void reportStartDownload(ADItemData adItemData, int startType, int position, String sourceAppend) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 218));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 13), adItemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 75), adItemData.getToken());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 215), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 72), String.valueOf(adItemData.getDspId()));

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        String materialCode = video != null ? video.getVideoId() : (adMaterial != null ? adMaterial.getUuid() : "");

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 72), materialCode);
        AppAdInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            if (!TextUtils.isEmpty(appInfo.getAppPackage())) {
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 233), appInfo.getAppPackage());
            }
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 126), String.valueOf(appInfo.getId()));
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 124), String.valueOf(startType));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 180), String.valueOf(position));
        params.put(StringDecoder.decode(new byte[]{}, 140), sourceAppend);

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, params);
    }

}
