/*
 * Forwards game analytics calls to the Umeng SDK. Payment calls go straight to UMGameAgent, and
 * onTrackEvent turns a caller's string map into an event parameter map sent through MobclickAgent.
 * The tracking path resolves a label from the event id and copies and types the caller's values.
 * It then appends device properties from DeviceInfo, passes the map through
 * AnalyticsHelper.processParams and sends one or two Umeng events. init hands the context to
 * AnalyticsHelper, while the activity lifecycle callbacks, onSimpleEvent and onEventTracked do
 * nothing.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecoder2;
import app.sdk.analytics.AnalyticsAdapter;
import app.ad.agent.video.log.AppLogger;
import app.sdk.sdk.app.AnalyticsHelper;

public class AnalyticsBridge extends AnalyticsAdapter {
    private static final String placeholderKey = null;

    @Override
    public boolean init(Context ctx) {
        AppLogger.log(StringDecoder2.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 93));
        AnalyticsHelper.init(ctx);
        // Returns true without checking the helper's setup, so a failure there shows only if init
        // throws.
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent datasour) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onPay(double money, String item, int amount, double price, int source) {
        // Passes the purchase details through unchanged; the three-argument overload below does
        // the same for money and coin.
        UMGameAgent.pay(money, item, amount, price, source);
    }

    @Override
    public void onSimpleEvent(Context context, String eventId) {
    }

    @Override
    public void onEventTracked(Context context, String event_a, String event_alabels) {
    }

    @Override
    public void onPay(double money, double coin, int source) {
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void onTrackEvent(Context context, String event_a, HashMap<String, String> event_a2) {
        AppLogger.log(StringDecoder2.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 174) + event_a);

        // params is built fresh and the caller's map is only read, never written; values are
        // Object so some can become Integer.
        HashMap<String, Object> params = new HashMap<>();
        String eventLabel = null;

        // known event ids get a label; any other event is sent under its own id
        if (event_a.equals(StringDecoder.decode(new byte[]{}, 107))) {
            eventLabel = StringDecoder.decode(new byte[]{}, 115);
        } else if (event_a.equals(StringDecoder.decode(new byte[]{}, 198))) {
            eventLabel = StringDecoder2.decode(new byte[]{}, 26);
        } else if (event_a.equals(StringDecoder2.decode(new byte[]{}, 72))) {
            eventLabel = StringDecoder2.decode(new byte[]{}, 254);
        } else if (event_a.equals(StringDecoder2.decode(new byte[]{}, 76))) {
            eventLabel = StringDecoder2.decode(new byte[]{}, 106);
        } else if (event_a.equals(StringDecoder.decode(new byte[]{}, 61))) {
            eventLabel = StringDecoder.decode(new byte[]{}, 54);
        } else if (event_a.equals(StringDecoder.decode(new byte[]{}, 230))) {
            eventLabel = StringDecoder.decode(new byte[]{}, 43);
        } else {
            // Every branch assigns a label, so eventLabel is never null later. The empty string
            // marks an id outside the six known ones and selects the single-event path at the end.
            eventLabel = "";
        }

        // Neither event_a nor event_a2 may be null, since equals is called on the first and keySet
        // on the second; one key is skipped and not copied.
        Iterator<String> it = event_a2.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (StringDecoder2.decode(new byte[]{}, 168).equals(key)) {
                continue;
            }

            String text = event_a2.get(key);
            // values of matching keys are sent as numbers when they parse as integers
            if (key.contains(StringDecoder2.decode(new byte[]{}, 112)) && !TextUtils.isEmpty(text)) {
                try {
                    // Integer.valueOf accepts only the int range: "42" becomes 42, while "4x" or
                    // "3000000000" throws and the text is kept.
                    Integer num = Integer.valueOf(text);
                    params.put(key, num);
                } catch (Exception e) {
                    params.put(key, text);
                }
            } else {
                params.put(key, text);
            }
        }

        // Device properties are put after the caller's values, so they overwrite a caller key of
        // the same name; the last two are added only when non-empty.
        params.put(StringDecoder.decode(new byte[]{}, 34), DeviceInfo.getBaseProperty());
        params.put(StringDecoder.decode(new byte[]{}, 148), DeviceInfo.getExtraProperty());
        params.put(StringDecoder2.decode(new byte[]{}, 91), DeviceInfo.getCommonProperty());
        if (!TextUtils.isEmpty(DeviceInfo.getOptionalProperty())) {
            params.put(StringDecoder.decode(new byte[]{}, 170), DeviceInfo.getOptionalProperty());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getSupplementProperty())) {
            params.put(StringDecoder.decode(new byte[]{}, 18), DeviceInfo.getSupplementProperty());
        }

        AppLogger.log(StringDecoder2.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 19) + event_a + StringDecoder.decode(new byte[]{}, 39) + eventLabel + StringDecoder.decode(new byte[]{}, 85) + params.toString());

        // The map sent is whatever processParams returns, while the log line above shows the map
        // before that step.
        params = AnalyticsHelper.processParams(params);

        if (eventLabel.length() > 0) {
            // For three of the ids, an extra event goes first. Its name joins a prefix, a value
            // read from the caller's original map and the label, and a missing key puts the text
            // null into the name.
            if (event_a.equals(StringDecoder.decode(new byte[]{}, 179)) || event_a.equals(StringDecoder.decode(new byte[]{}, 184)) || event_a.equals(StringDecoder.decode(new byte[]{}, 17))) {
                MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 188) + event_a2.get(StringDecoder.decode(new byte[]{}, 85)) + StringDecoder2.decode(new byte[]{}, 107) + eventLabel, params);
            }

            String centerHintName = event_a2.get(StringDecoder2.decode(new byte[]{}, 37));
            // A label containing this substring replaces the hint part of the event name with a
            // fixed value.
            if (eventLabel.contains(StringDecoder.decode(new byte[]{}, 220))) {
                centerHintName = StringDecoder2.decode(new byte[]{}, 241);
            }

            // Sent for every labelled id, so the three ids above produce two events each.
            MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 111) + event_a2.get(StringDecoder2.decode(new byte[]{}, 69)) + StringDecoder2.decode(new byte[]{}, 35) + centerHintName + StringDecoder.decode(new byte[]{}, 141) + eventLabel, params);

        } else {
            // Unlabelled ids are sent under their own id with the same processed parameters.
            MobclickAgent.onEventObject(context, event_a, params);
        }

    }
}
