package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strguard.runtime.runtime.codec.codec.StringDecoder;
import strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder;

public class ReportUtil {
    /** 打开应用商店上报 */
    public static void reportOpenAppStore(ADItemData itemData, int retCode, int clickType,
                                          String downloadPackage, String sourceAppend) {
        if (itemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 170), ByteArrayStringDecoder.decode(new byte[]{}, 248));
        params.put(StringDecoder.decode(new byte[]{}, 25), itemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 99), itemData.getAdId());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 132), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 134), String.valueOf(retCode));
        params.put(StringDecoder.decode(new byte[]{}, 174), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        if (itemData.getVideo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 20), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 20), itemData.getAdMaterial().getUuid());
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 198), String.valueOf(clickType));
        params.put(StringDecoder.decode(new byte[]{}, 217), downloadPackage);
        String url = ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 200), params);
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 39));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    public static void reportPauseDownload(
            ADItemData adItemData, String sourceAppend) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 85), ByteArrayStringDecoder.decode(new byte[]{}, 52));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 249), adItemData.getAdReportType());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 183), adItemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 170), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(adItemData.getDspId()));
        if (adItemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 12),
                    adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 207),
                    adItemData.getAdMaterial().getUuid());
        }
        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 173), String.valueOf(appAdInfo.getId()));
            params.put(StringDecoder.decode(new byte[]{}, 228), appAdInfo.getAppPackage());
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 121), sourceAppend);
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 209), params);
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 91));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportEvent(reportData);
    }

    // 上报播放行为
    public static void reportPlayerBehavior(String url, String eventType, String beginTime, String beginPosition,
                                            int type, String endPosition, String posId, String reqId, List<Long> stagnateList) {
        Map<String, String> params = new HashMap<>();
        if (stagnateList != null && stagnateList.size() > 0) {
            long stagnateTime = 0;
            for (Long value : stagnateList) {
                stagnateTime += value;
            }
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 33), String.valueOf(stagnateTime));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 132), String.valueOf(stagnateList.size()));
        }

        if (!TextUtils.isEmpty(url)) {
            SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(url);
            if (info != null) {
                boolean videoOpt = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                int cache = videoOpt ? 1 : 0;
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 137), String.valueOf(cache));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 115), String.valueOf(info.time));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 199), String.valueOf(info.length));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 89), String.valueOf(info.mime));
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 98));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 48), url);
        params.put(StringDecoder.decode(new byte[]{}, 207), eventType);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 75), beginTime);
        params.put(StringDecoder.decode(new byte[]{}, 178), beginPosition);
        params.put(StringDecoder.decode(new byte[]{}, 209), "" + type);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 201), endPosition);
        reportEvent(reqId, posId, null, null, params);
    }

    public static void reportPraise(final ADItemData itemData, final String feedbackId, final String sourceAppend) {
        if (null == itemData || TextUtils.isEmpty(feedbackId)) {
            return;
        }
        ThreadUtils.reportExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 112), ByteArrayStringDecoder.decode(new byte[]{}, 117));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 155), itemData.getAdReportType());
                params.put(StringDecoder.decode(new byte[]{}, 53), itemData.getToken());
                params.put(StringDecoder.decode(new byte[]{}, 226), itemData.getAdId());
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 138), String.valueOf(itemData.getDspId()));
                params.put(StringDecoder.decode(new byte[]{}, 15), feedbackId);
                int renderType = -1;
                if (null != itemData && null != itemData.getADMarkInfo()) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                params.put(StringDecoder.decode(new byte[]{}, 117), String.valueOf(renderType));

                if (itemData.getVideo() != null) {
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 212),
                            itemData.getVideo() != null ? itemData.getVideo().getVideoId() : "");
                } else {
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 139),
                            itemData.getAdMaterial() != null ? itemData.getAdMaterial().getUuid() : "");
                }

                reportEvent(itemData.getRequestID(), itemData.getPositionId(), sourceAppend, null, params);
            }
        });
    }

    /** 隐私弹框-连接点击上报 */
    public static void reportPrivacyPolicyDialogClick(ADItemData itemData, String sourceAppend) {
        if (itemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 90), ByteArrayStringDecoder.decode(new byte[]{}, 205));
        params.put(StringDecoder.decode(new byte[]{}, 171), itemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 237), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 140), itemData.getAdId());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 27), String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 126),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 195),
                    itemData.getAdMaterial().getUuid());
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 22), String.valueOf(itemData.getADMarkInfo().getRenderType()));


        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 16), params);
        ReportData reportData = new ReportData(url, ByteArrayStringDecoder.decode(new byte[]{}, 152));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /** 隐私弹框-关闭上报 */
    public static void reportPrivacyPolicyDialogClose(ADItemData itemData, String sourceAppend) {
        if (itemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 176));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 183), itemData.getAdReportType());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 219), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 62), itemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 185), String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 166),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 112),
                    itemData.getAdMaterial().getUuid());
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 232), String.valueOf(itemData.getADMarkInfo().getRenderType()));


        String url = ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 25), params);
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 2));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }
}
