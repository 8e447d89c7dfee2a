package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMonitorUrl;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;

import java.util.List;

/**
 * Fires an ad's third-party monitor links for an event: every link of the ad filed under the event's type gets
 * its macros (time, event, click points, size) filled in and is queued and sent like the SDK's own reports.
 */
public class ThirdReportUtil {

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, String sourceAppend) {
        send(adItemData, eventType, -999, -999, -999, -999, -999, -999, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, String sourceAppend,
                                               int clickArea, String playTime, String startTime, String clickTime,
                                               int code, Constants.TriggerAction triggerAction) {
        send(adItemData, eventType, -999, -999, -999, -999, -999, -999, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, String sourceAppend,
                                               int clickArea, String playTime, String startTime, String clickTime,
                                               String code, Constants.TriggerAction triggerAction) {
        send(adItemData, eventType, -999, -999, -999, -999, -999, -999, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, int rawX, int rawY,
                                               int x, int y, int width, int height, int upX, int upY,
                                               String sourceAppend, Constants.TriggerAction triggerAction) {
        send(adItemData, eventType, rawX, rawY, x, y, width, height, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, int rawX, int rawY,
                                               int x, int y, int width, int height, int upX, int upY, ShakeData shakeData,
                                               String sourceAppend, Constants.TriggerAction triggerAction) {
        send(adItemData, eventType, rawX, rawY, x, y, width, height, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, int width, int height,
                                               int rawX, int rawY, ShakeData scene, int templateType, int area,
                                               int btnClickArea, int btnClickAnimation, String btnStyle, int btnAnimType,
                                               String cacheUrl, String fileSize, String token, String shieldCode,
                                               Constants.TriggerAction triggerAction) {
        send(adItemData, eventType, rawX, rawY, -999, -999, width, height, null);
    }

    private static void send(ADItemData adItemData, Constants.AdEventType eventType, int rawX, int rawY, int x, int y,
                             int width, int height, String sourceAppend) {
        if (adItemData == null || eventType == null) {
            return;
        }
        List<AdMonitorUrl> links = adItemData.getMonitorUrls();
        if (links == null || links.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        for (AdMonitorUrl link : links) {
            if (link == null || link.getType() != eventType.getType() || TextUtils.isEmpty(link.getUrl())) {
                continue;
            }
            String url = HttpUtils.replaceMacros(link.getUrl(), now, eventType.getType(), rawX, rawY, x, y,
                    -999, -999, width, height);
            ReportData reportData = new ReportData(url, "third");
            reportData.setIsThirdReport(1);
            reportData.setLevel(link.getLevel());
            reportData.setReportType(eventType);
            reportData.setReqID(adItemData.getRequestID());
            reportData.setPosID(adItemData.getPositionId());
            reportData.setSourceAppend(sourceAppend);
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }
}
