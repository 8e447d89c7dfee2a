/*
 * Wraps one ad JSON object. Most fields are plain values set from outside, while isAppAd and
 * getAppInfo derive their answers from the JSON through AppInfoParser; getAppInfo caches its
 * parse.
 */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.util.AppInfoParser;
import org.json.JSONObject;

// One ad of an ad response, with the facts the plug-in utilities read from it.
public class BaseAdInfo {
    /**
     * Fixed at construction and may be null, in which case getAppInfo returns null.
     */
    private final JSONObject adObject;
    /**
     * -1 marks "no timestamp".
     */
    private long timestamp = -1;
    private int adType;
    private int groupId;
    private AppInfo appInfo;
    private String colorKey;
    private DpaFloatingZone dpaFloatingZone;
    private String loadReportUrl;
    private String callbackReportUrl;

    public BaseAdInfo(JSONObject adObject) {
        this.adObject = adObject;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Only positive values count, so 0 is treated like the -1 default.
     */
    public boolean hasTimestamp() {
        return timestamp > 0;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Re-evaluated from the JSON on every call, not cached.
     */
    public boolean isAppAd() {
        return AppInfoParser.isAppAd(adObject);
    }

    public AppInfo getAppInfo() {
        // Parses once per non-null result. If the parser returns null, the parse is retried on the
        // next call.
        if (appInfo == null && adObject != null) {
            appInfo = AppInfoParser.parseAppInfo(adObject);
        }
        return appInfo;
    }

    public String getColorKey() {
        return colorKey;
    }

    public void setColorKey(String colorKey) {
        this.colorKey = colorKey;
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return dpaFloatingZone;
    }

    public void setDpaFloatingZone(DpaFloatingZone dpaFloatingZone) {
        this.dpaFloatingZone = dpaFloatingZone;
    }

    public String getLoadReportUrl() {
        return loadReportUrl;
    }

    public void setLoadReportUrl(String loadReportUrl) {
        this.loadReportUrl = loadReportUrl;
    }

    public String getCallbackReportUrl() {
        return callbackReportUrl;
    }

    public void setCallbackReportUrl(String callbackReportUrl) {
        this.callbackReportUrl = callbackReportUrl;
    }

    /**
     * Returns the very JSON object given to the constructor, so changes made through it show up in
     * isAppAd and in any parse not yet cached.
     */
    public JSONObject getAdObject() {
        return adObject;
    }
}
