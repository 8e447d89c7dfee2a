package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import textpool.codec.codec.lookup.lookup.StringLookupAlt;
import textpool.codec.codec.lookup.lookup.StringLookup;

public class ReportUtil {

    public static void reportVideoAdClick(ADItemData adItemData, int type, Analysis analysis, String source) {
        reportVideoAdClick(adItemData, type, analysis, source, false, "");
    }

    public static void reportVideoBtnClick(ADItemData adItemData, String buttonValue, String extraValue, String sourceAppend) {
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put(StringLookup.decode(new byte[0], 232), StringLookup.decode(new byte[0], 117));
        hashMap.put(StringLookupAlt.decode(new byte[0], 142), buttonValue);
        hashMap.put(StringLookupAlt.decode(new byte[0], 212), extraValue);
        if (adItemData.getVideo() != null) {
            hashMap.put(StringLookupAlt.decode(new byte[0], 223), adItemData.getVideo().getVideoId());
        }
        hashMap.put(StringLookupAlt.decode(new byte[0], 22), adItemData.getToken());
        hashMap.put(StringLookup.decode(new byte[0], 184), adItemData.getAdId());
        hashMap.put(StringLookup.decode(new byte[0], 92), adItemData.getDspId() + "");
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        hashMap.put(StringLookup.decode(new byte[0], 238), String.valueOf(renderType));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringLookupAlt.decode(new byte[0], 34), hashMap), StringLookup.decode(new byte[0], 103));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    public static void reportVideoFirstFrame(ADItemData adItemData, String sourceAppend, String value, String extra, long time, String videoUrl) {
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        if (!TextUtils.isEmpty(videoUrl)) {
            SourceInfo videoSourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (videoSourceInfo != null) {
                // 1 when the video is served through the local proxy
                int proxyFlag = 0;
                if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                    proxyFlag = 1;
                }
                hashMap.put(StringLookup.decode(new byte[0], 15), String.valueOf(proxyFlag));
                hashMap.put(StringLookup.decode(new byte[0], 33), String.valueOf(videoSourceInfo.time));
                hashMap.put(StringLookup.decode(new byte[0], 170), String.valueOf(videoSourceInfo.length));
            }
        }
        hashMap.put(StringLookup.decode(new byte[0], 103), StringLookup.decode(new byte[0], 70));
        hashMap.put(StringLookup.decode(new byte[0], 245), value);
        hashMap.put(StringLookupAlt.decode(new byte[0], 101), adItemData.getAdId());
        hashMap.put(StringLookup.decode(new byte[0], 167), String.valueOf(time));
        hashMap.put(StringLookupAlt.decode(new byte[0], 152), adItemData.getToken());
        hashMap.put(StringLookup.decode(new byte[0], 223), adItemData.getVideo() != null ? adItemData.getVideo().getVideoId() : "");
        hashMap.put(StringLookup.decode(new byte[0], 32), String.valueOf(adItemData.getDspId()));
        hashMap.put(StringLookup.decode(new byte[0], 72), extra);
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        hashMap.put(StringLookup.decode(new byte[0], 16), String.valueOf(renderType));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringLookupAlt.decode(new byte[0], 98), hashMap), StringLookup.decode(new byte[0], 118));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    public static void reportVideoPlay(ADItemData adItemData, int state, int progress, int mode, String sourceAppend, String value, List<Long> timeList) {
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        if (timeList != null && timeList.size() > 0) {
            long totalTime = 0;
            for (Long time : timeList) {
                totalTime += time.longValue();
            }
            hashMap.put(StringLookupAlt.decode(new byte[0], 33), String.valueOf(totalTime));
            hashMap.put(StringLookupAlt.decode(new byte[0], 254), String.valueOf(timeList.size()));
        }
        if (adItemData.getAdType() == 9 && adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            String videoUrl = adItemData.getVideo().getVideoUrl();
            SourceInfo videoSourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (videoSourceInfo != null) {
                // 1 when the video is served through the local proxy
                int proxyFlag = 0;
                if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                    proxyFlag = 1;
                }
                hashMap.put(StringLookupAlt.decode(new byte[0], 210), String.valueOf(proxyFlag));
                hashMap.put(StringLookupAlt.decode(new byte[0], 148), String.valueOf(videoSourceInfo.time));
                hashMap.put(StringLookup.decode(new byte[0], 97), String.valueOf(videoSourceInfo.length));
                hashMap.put(StringLookupAlt.decode(new byte[0], 254), String.valueOf(videoSourceInfo.mime));
            }
        }
        hashMap.put(StringLookupAlt.decode(new byte[0], 25), StringLookupAlt.decode(new byte[0], 150));
        hashMap.put(StringLookupAlt.decode(new byte[0], 53), value);
        hashMap.put(StringLookup.decode(new byte[0], 67), adItemData.getAdId());
        hashMap.put(StringLookupAlt.decode(new byte[0], 113), adItemData.getToken());
        hashMap.put(StringLookup.decode(new byte[0], 120), adItemData.getVideo().getVideoId());
        hashMap.put(StringLookup.decode(new byte[0], 91), String.valueOf(adItemData.getDspId()));
        hashMap.put(StringLookupAlt.decode(new byte[0], 60), String.valueOf(state));
        if (progress > 0) {
            hashMap.put(StringLookupAlt.decode(new byte[0], 160), String.valueOf(progress));
        }
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        hashMap.put(StringLookupAlt.decode(new byte[0], 183), String.valueOf(renderType));
        hashMap.put(StringLookupAlt.decode(new byte[0], 193), String.valueOf(mode));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringLookup.decode(new byte[0], 105), hashMap), StringLookupAlt.decode(new byte[0], 54));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    public static void reportVideoPreload(ADItemData adItemData, String value, String extra, String positionId, String requestId, long startTime, long costTime, long fileSize) {
        Map hashMap = new HashMap();
        hashMap.put(StringLookup.decode(new byte[0], 28), StringLookup.decode(new byte[0], 78));
        hashMap.put(StringLookupAlt.decode(new byte[0], 210), String.valueOf(adItemData.getDspId()));
        hashMap.put(StringLookup.decode(new byte[0], 213), extra);
        hashMap.put(StringLookupAlt.decode(new byte[0], 106), value);
        hashMap.put(StringLookup.decode(new byte[0], 247), adItemData.getAdId());
        hashMap.put(StringLookupAlt.decode(new byte[0], 179), String.valueOf(startTime));
        hashMap.put(StringLookupAlt.decode(new byte[0], 64), String.valueOf(costTime));
        hashMap.put(StringLookup.decode(new byte[0], 71), String.valueOf(fileSize));
        if (adItemData.getVideo() != null) {
            hashMap.put(StringLookupAlt.decode(new byte[0], 208), adItemData.getVideo().getVideoId());
        }
        reportEvent(requestId, positionId, null, null, hashMap);
    }

    public static void reportVideoRemove(ADItemData adItemData, String sourceAppend) {
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put(StringLookup.decode(new byte[0], 47), StringLookupAlt.decode(new byte[0], 136));
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleType() == 1) {
            List clickRewardStyleList = adItemData.getAdConfig().getClickRewardStyleList();
            if (clickRewardStyleList != null && clickRewardStyleList.size() > 0) {
                hashMap.put(StringLookup.decode(new byte[0], 140), String.valueOf(((RetentionPopWinStyleConfig) clickRewardStyleList.get(0)).getTriggeringBehavior()));
            }
        }
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, hashMap);
    }

    public static void reportVideoStartPlay(ADItemData adItemData, String source, String value, String extra) {
        reportVideoStartPlay(adItemData, source, value, extra, null);
    }

    public static void reportWebJump(ADItemData adItemData, String value, String extra, String detail) {
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put(StringLookupAlt.decode(new byte[0], 24), StringLookupAlt.decode(new byte[0], 242));
        hashMap.put(StringLookupAlt.decode(new byte[0], 125), adItemData.getAdReportType());
        hashMap.put(StringLookup.decode(new byte[0], 119), adItemData.getToken());
        hashMap.put(StringLookup.decode(new byte[0], 217), adItemData.getAdId());
        hashMap.put(StringLookup.decode(new byte[0], 142), String.valueOf(adItemData.getDspId()));
        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        String videoId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";
        hashMap.put(StringLookupAlt.decode(new byte[0], 148), videoId);
        hashMap.put(StringLookupAlt.decode(new byte[0], 210), String.valueOf(ParserField.MediaSource.VIVO));
        hashMap.put(StringLookupAlt.decode(new byte[0], 54), value);
        hashMap.put(StringLookup.decode(new byte[0], 150), extra);
        hashMap.put(StringLookupAlt.decode(new byte[0], 118), detail);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, hashMap);
    }

}
