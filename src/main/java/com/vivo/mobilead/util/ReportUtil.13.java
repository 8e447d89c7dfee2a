package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import guard.strings.encoded.decoder.impl.StringDecoder;
import guard.strings.encoded.decoder.impl.ByteArrayStringDecoder;

public class ReportUtil {

    public static void reportAdShowFailed(ADItemData data, int failType, String posId, String reason, List<Long> renderTimes) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (renderTimes != null && renderTimes.size() > 0) {
            long duration = 0L;
            for (Long renderTime : renderTimes) {
                duration += renderTime;
            }
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 44), String.valueOf(duration));
            params.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(renderTimes.size()));
        }
        // 视频缓存
        if (data.getAdType() == 9 && data.getVideo() != null
                && !TextUtils.isEmpty(data.getVideo().getVideoUrl())) {
            String videoUrl = data.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (sourceInfo != null) {
                int cache = 0;
                if (FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                    cache = 1;
                }
                params.put(StringDecoder.decode(new byte[]{}, 206), String.valueOf(cache));
                params.put(StringDecoder.decode(new byte[]{}, 46), String.valueOf(sourceInfo.time));
                params.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(sourceInfo.length));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 182), String.valueOf(sourceInfo.mime));
            }
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 88));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 102), data.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 32), reason);

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 74), data.getAdId());
        if (data.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 48), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 250), data.getAdMaterial().getUuid());
        }
        // renderType
        int renderType = -1;
        if (data.getADMarkInfo() != null) {
            renderType = data.getADMarkInfo().getRenderType();
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 63), String.valueOf(renderType));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 187), String.valueOf(data.getDspId()));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 185), String.valueOf(failType));
        reportEvent(data.getRequestID(), data.getPositionId(), posId, null, params);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItem, Constants.AdEventType eventType, int returnCode,
                                               int parseReturnCode, int clickType, int downPointType,
                                               int upPointType, int width, int height,
                                               int distance, String from,
                                               Constants.TriggerAction action) {
        reportAdThirdPartyEvent(adItem, eventType, returnCode, parseReturnCode, clickType, downPointType,
                null, upPointType, width, height, distance, from, action);
    }

    public static void reportMoreRequest(String slotId, String requestUrl,
                                         String posId, String adType, int renderType, boolean isAdmaster) {
        Map params = new HashMap();
        params.put(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 166));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 174), slotId);
        if (ByteArrayStringDecoder.decode(new byte[]{}, 189).equals(slotId)) {
            params.put(StringDecoder.decode(new byte[]{}, 43), String.valueOf(Utils.getRequestOrientation()));
        }
        if (isAdmaster) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 87), requestUrl);
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 85), requestUrl);
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 46), String.valueOf(System.currentTimeMillis() - splitReqTime(posId)));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 81), VivoAdHelper.from().getConfigStatus() + "");
        params.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(renderType));
        reportEvent(posId, adType, null, null, params);
    }

    public static void reportMoreResponse(String slotId, String network, String strategyNo,
                                          int sdkSize, String adType, String responseUrl,
                                          String posId, String requestUrl, String responseType,
                                          int errCode, int statusCode, boolean isAdmaster) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 61), ByteArrayStringDecoder.decode(new byte[]{}, 117));
        params.put(StringDecoder.decode(new byte[]{}, 38), slotId);
        if (isAdmaster) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 170), String.valueOf(sdkSize));
        } else {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 250), String.valueOf(sdkSize));
            params.put(StringDecoder.decode(new byte[]{}, 176), strategyNo);
        }
        params.put(StringDecoder.decode(new byte[]{}, 6), network);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 174), responseUrl);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 240), adType);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 237), responseType);
        if (-999 != errCode) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 135), String.valueOf(errCode));
        }
        params.put(StringDecoder.decode(new byte[]{}, 54), String.valueOf(System.currentTimeMillis() - splitReqTime(requestUrl)));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 140), String.valueOf(getTimeoutByReportType(slotId)));
        params.put(StringDecoder.decode(new byte[]{}, 154), String.valueOf(statusCode));
        reportEvent(requestUrl, posId, null, null, params);
    }

    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType,
                                            final int reqType, final int uiVersion, final int renderType,
                                            final int adSdk, final int materialType, final boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 250));
                params.put(StringDecoder.decode(new byte[]{}, 103), reportAdType);
                params.put(StringDecoder.decode(new byte[]{}, 98), String.valueOf(reqType));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 168), String.valueOf(renderType));
                params.put(StringDecoder.decode(new byte[]{}, 76), String.valueOf(uiVersion));
                if (isBidding) {
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 167), String.valueOf(adSdk));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 54), String.valueOf(adSdk));
                }
                params.put(StringDecoder.decode(new byte[]{}, 211), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 172), String.valueOf(materialType));
                long timeDelta = System.currentTimeMillis() - splitReqTime(reqId);
                params.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(timeDelta));
                String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 160), params);
                ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 83));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                reportEvent(reportData);
            }
        });
    }

    public static void reportThirdVideoStart(String posId, String requestUrl, String adType,
                                             String slotId, String mark, int startType, boolean isAdmaster) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 162), ByteArrayStringDecoder.decode(new byte[]{}, 195));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 59), posId);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 47), adType);
        if (isAdmaster) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 37), requestUrl);
        } else {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 110), requestUrl);
        }
        if (startType != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 30), String.valueOf(startType));
        }
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 200), params);
        ReportData reportData = new ReportData(url, ByteArrayStringDecoder.decode(new byte[]{}, 107));
        reportData.setReqID(slotId);
        reportData.setPosID(mark);
        reportEvent(reportData);
    }


    public static void reportVideoAdClick(ADItemData data, int clickType, Analysis analysis, String slotId,
                                          boolean forceOpenWebSite, String downloadCurPos, int fillType) {
        reportVideoAdClick(data, clickType, analysis, slotId, forceOpenWebSite,
                downloadCurPos, fillType, null);
    }

    public static void reportVideoStartPlay(ADItemData data, String type, String postId,
                                            String mark, String cachedUrl) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(cachedUrl)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(cachedUrl);
            if (sourceInfo != null) {
                int cache = 0;
                if (FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(cachedUrl))) {
                    cache = 1;
                }
                params.put(StringDecoder.decode(new byte[]{}, 16), String.valueOf(cache));
                params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(sourceInfo.time));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 14), String.valueOf(sourceInfo.length));
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 52));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 116), postId);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 85), data.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 232), data.getToken());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 220), data.getVideo() != null ? data.getVideo().getVideoId() : "");

        params.put(StringDecoder.decode(new byte[]{}, 113), String.valueOf(data.getDspId()));
        params.put(StringDecoder.decode(new byte[]{}, 22), mark);
        int renderType = -1;
        if (data.getADMarkInfo() != null) {
            renderType = data.getADMarkInfo().getRenderType();
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 13), String.valueOf(renderType));
        String url = ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 6), params);
        ReportData reportData = new ReportData(url, ByteArrayStringDecoder.decode(new byte[]{}, 202));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(type);
        reportEvent(reportData);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItem, Constants.AdEventType eventType, int returnCode,
                                               int parseReturnCode, int clickType, int uploadPointType,
                                               ShakeData shakeData, int downPointType,
                                               int width, int height, int distance,
                                               String from, Constants.TriggerAction action) {
        reportAdThirdPartyEvent(adItem, eventType, returnCode, parseReturnCode, clickType, uploadPointType,
                shakeData, downPointType, width, height, distance, from, 0, "", "", "", "", action);
    }
}
