/*
 * Adapts the analytics callbacks onto ReyunTrackingAdapter, forwarding only custom events; init
 * reports success without doing any work, and the lifecycle and payment callbacks do nothing.
 * Simple events and value events are funneled through onEventTracked into onTrackEvent, which
 * passes the name and attribute map on to the tracker.
 */
package com.pelrevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.sdk.analytics.AnalyticsAdapter;
import com.app.tracking.ReyunTrackingAdapter;

public class EventReporter extends AnalyticsAdapter {

    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void onActivityResume(Activity context) {

    }

    @Override
    public void onActivityPaused(Activity context) {

    }

    @Override
    public void onActivityStarted(Activity context) {

    }

    @Override
    public void onActivityDestroyed(Activity context) {

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTrackEvent(Context context, String eventName, HashMap<String, String> attributes) {
        // Fetches the adapter's application-level instance on every call; no reference is kept in
        // this class.
        ReyunTrackingAdapter.application().trackEvent(eventName, attributes);
    }

    /**
     * 默认会在埋点内容中添加一个key为eventName的参数内容
     * <p>
     * 自行处理参数请重写onTrackEvent方法
     */
    @Override
    public void onEventTracked(Context context, String eventName, String value) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // A null or empty value yields an empty map, which is what onSimpleEvent sends;
            // otherwise the value is stored under the event name itself as its key.
            if (!TextUtils.isEmpty(value)) {
                param.put(eventName, value);
            }
            onTrackEvent(context, eventName, param);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onSimpleEvent(Context context, String eventName) {
        onEventTracked(context, eventName, "");
    }

    @Override
    public void onPay(double money, String item, int amount, double price, int source) {

    }

    @Override
    public void onPay(double money, double coin, int source) {
    }
}
