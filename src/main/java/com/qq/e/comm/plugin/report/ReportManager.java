/*
 * Every public method funnels into add, which builds one event JSON with the code, current time,
 * context fields and optional values and params. It appends the event to a bounded in-memory list
 * and logs it. The overloads differ only in which arguments they pass; value2 comes only from the
 * five-argument reportWithParams.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.util.Logger;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

// Collects statistics events; the upload endpoint lives in the ad plugin that is not in the tree.
public class ReportManager {
    /**
     * Cap on buffered events. At 100, the oldest is dropped before each add, so the 101st event
     * evicts the first.
     */
    private static final int MAX_PENDING = 100;
    /**
     * Shared across threads and guarded by synchronizing on the list itself.
     */
    private static final List<JSONObject> PENDING = new ArrayList<>();

    private static void add(int eventCode, ReportContext context, Integer value, Integer value2, JSONObject params) {
        try {
            JSONObject event = new JSONObject();
            event.put("code", eventCode);
            event.put("time", System.currentTimeMillis());
            // Context fields go under a nested "context" object. Null arguments are left out
            // entirely.
            if (context != null) event.put("context", context.toJson());
            if (value != null) event.put("value", value);
            if (value2 != null) event.put("value2", value2);
            if (params != null) event.put("params", params);
            synchronized (PENDING) {
                if (PENDING.size() >= MAX_PENDING) PENDING.remove(0);
                PENDING.add(event);
            }
            Logger.log("ReportManager", event.toString());
        } catch (JSONException e) {
            // A JSONException skips the event, so it is neither buffered nor logged as an event.
            Logger.logError("ReportManager", e.getMessage(), e);
        }
    }

    public static void report(int eventCode, ReportContext context) {
        add(eventCode, context, null, null, null);
    }

    /**
     * An int value is boxed, so the key is always present, even for 0.
     */
    public static void report(int eventCode, ReportContext context, int value) {
        add(eventCode, context, value, null, null);
    }

    public static void report(int eventCode, ReportContext context, int value, ReportParams params) {
        add(eventCode, context, value, null, params);
    }

    public static void reportEvent(int eventCode, ReportContext context) {
        add(eventCode, context, null, null, null);
    }

    public static void reportEvent(int eventCode, ReportContext context, int value, ReportParams params) {
        add(eventCode, context, value, null, params);
    }

    public static void reportWithCode(int eventCode, ReportContext context, int value) {
        add(eventCode, context, value, null, null);
    }

    public static void reportWithCodeAndParams(int eventCode, ReportContext context, int value, ReportParams params) {
        add(eventCode, context, value, null, params);
    }

    public static void reportWithParams(int eventCode, ReportContext context, int value, ReportParams params) {
        add(eventCode, context, value, null, params);
    }

    /**
     * Integer values here may be null, which leaves that key out.
     */
    public static void reportWithParams(int eventCode, ReportContext context, Integer value, Integer value2, ReportParams params) {
        add(eventCode, context, value, value2, params);
    }

    public static void reportDirectly(int eventCode, ReportContext context, int value, ReportParams params) {
        add(eventCode, context, value, null, params);
    }
}
