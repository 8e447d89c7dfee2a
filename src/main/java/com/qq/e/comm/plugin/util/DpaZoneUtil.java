/*
 * Builds DPA floating-zone data from ad JSON and picks the zone color from a configured JSON
 * array. getColorFromConfig starts from a default color and reads the array string from settings,
 * using a built-in string when the setting is empty. It looks up the ad's color key in every entry
 * of the array. parseFloatingZone copies fields from an ad JSON object and rejects zones that lack
 * a headline or a subtitle. hasFloatingZone applies the same headline and subtitle rule to the
 * zone already stored on an ad.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import strcodec.runtime.decode.cipher.impl.StringDecoder;
import strcodec.runtime.decode.cipher.impl.StringDecoder2;

public class DpaZoneUtil {
    public static int getColorFromConfig(BaseAdInfo baseAdInfo) {
        int parseColor = Color.parseColor(StringDecoder2.timer(new byte[]{}, 225));
        if (baseAdInfo != null) {
            String string = GDTADManager.getInstance().getSM().getString(StringDecoder.client(new byte[]{}, 103));
            Logger.log(StringDecoder2.timer(new byte[]{}, 254), StringDecoder.client(new byte[]{}, 250) + string);
            if (TextUtils.isEmpty(string)) {
                string = StringDecoder.client(new byte[]{}, 15);
            }
            String colorKey;
            // Ad type 25 always uses one fixed key instead of the color key carried by the ad.
            if (baseAdInfo.getAdType() != 25) {
                colorKey = baseAdInfo.getColorKey();
            } else {
                colorKey = StringDecoder2.timer(new byte[]{}, 65);
            }
            // A later entry of the configured array overrides an earlier one.
            try {
                // For example, if entries 0 and 2 both hold the key, the color from entry 2 is
                // returned. If the array is malformed, the default color is kept. If an entry is
                // bad, the color already chosen is kept.
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws when an entry is not an object, and that ends the loop
                    // through the catch below.
                    String optString = jSONArray.getJSONObject(i).optString(colorKey);
                    if (!TextUtils.isEmpty(optString)) {
                        parseColor = Color.parseColor(optString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseColor;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject jSONObject) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.headline = jSONObject.optString(StringDecoder2.timer(new byte[]{}, 191));
        dpaFloatingZone.subtitle = jSONObject.optString(StringDecoder2.timer(new byte[]{}, 114));
        // Both a headline and a subtitle are required; without either one, no zone is built.
        if (TextUtils.isEmpty(dpaFloatingZone.headline) || TextUtils.isEmpty(dpaFloatingZone.subtitle)) {
            return null;
        }
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.client(new byte[]{}, 183));
        // An absent or empty array leaves items untouched.
        if (!(optJSONArray == null || optJSONArray.length() <= 0)) {
            dpaFloatingZone.items = new String[optJSONArray.length()];
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                dpaFloatingZone.items[i] = optJSONArray.optString(i);
            }
        }
        dpaFloatingZone.extraInfo = jSONObject.optString(StringDecoder.client(new byte[]{}, 158));
        dpaFloatingZone.extraDetail = jSONObject.optString(StringDecoder.client(new byte[]{}, 232));
        dpaFloatingZone.actionLabel = jSONObject.optString(StringDecoder2.timer(new byte[]{}, 128));
        if (TextUtils.isEmpty(dpaFloatingZone.actionLabel)) {
            // When no label is given, the default label depends on whether AppInfoParser treats
            // the JSON as an app ad.
            dpaFloatingZone.actionLabel = AppInfoParser.isAppAd(jSONObject) ? StringDecoder.client(new byte[]{}, 213) : StringDecoder.client(new byte[]{}, 198);
        }
        Logger.log(StringDecoder.client(new byte[]{}, 73), StringDecoder2.timer(new byte[]{}, 57) + dpaFloatingZone.toString());
        return dpaFloatingZone;
    }

    public static boolean hasFloatingZone(BaseAdInfo baseAdInfo) {
        // Returns true only when the ad, its zone, the headline and the subtitle are all present
        // and non-empty.
        return baseAdInfo == null || baseAdInfo.getDpaFloatingZone() == null || TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().headline) || TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().subtitle) ? false : true;
    }
}
