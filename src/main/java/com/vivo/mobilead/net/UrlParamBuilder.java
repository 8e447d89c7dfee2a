/*
 * Builds request URLs by appending URL-encoded key/value pairs to a base URL, and fills a
 * parameter map with device, system and SDK state values. appendParams walks a map and hands each
 * entry to appendParam. appendParam either appends one encoded pair or, when the value splits into
 * several parts, appends the first part and then appends the pairs parsed from the rest back
 * through appendParams. fillDeviceInfo works separately: it writes into a caller-supplied map in a
 * fixed order and stops at the first failure. copyKeys and getValues are small helpers over maps
 * and the static array.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.SdkContext;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class UrlParamBuilder {
    /**
     * Starts empty, and in this class it is only read by getValues.
     */
    private static String[] values = {};

    public UrlParamBuilder() {
    }

    /**
     * Returns url unchanged when either argument is null. Otherwise entries with a null key are
     * skipped, and pairs are appended in the map's own iteration order, so a HashMap gives no
     * fixed parameter order.
     */
    public static String appendParams(String url, Map<String, String> params) {
        String key;
        if (url != null && params != null) {
            Iterator iterator = params.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                key = (String)entry.getKey();
                String value = (String)entry.getValue();
                if (key != null) {
                    url = appendParam(url, key, value);
                }
            }

            // Runs on every call that gets this far, including the nested calls made from
            // appendParam. replaceFirst treats its first argument as a regular expression and
            // changes only the first match.
            if (!url.contains(StringDecoder2.decode(new byte[]{}, 71))) {
                url = url.replaceFirst(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 129));
            }

            return url;
        } else {
            return url;
        }
    }

    /**
     * Encodes key and value separately. If encoding throws, the stack trace is printed and the raw
     * text is kept. A null value is never encoded and is concatenated as the text null.
     */
    private static String appendEncodedPair(String url, String key, String value) {
        if (key == null) {
            return url;
        } else {
            try {
                key = URLEncoder.encode(key, StringDecoder2.decode(new byte[]{}, 54));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String encodedValue = value;
            if (value != null) {
                try {
                    encodedValue = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 187));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The result is url, then a decoded string, the key, a second decoded string and the
            // value, with nothing removed from url.
            return url + StringDecoder.decode(new byte[]{}, 17) + key + StringDecoder.decode(new byte[]{}, 80) + encodedValue;
        }
    }

    /**
     * Returns an empty map, never null, for null or blank input. A key matched more than once
     * keeps the value from its last match.
     */
    private static Map<String, String> parseQuery(String query) {
        HashMap result = new HashMap();
        if (query != null && query.trim().length() > 0) {
            // Each match yields a key (group 1) and its value (group 2)
            Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, 12)).matcher(query);

            while(matcher.find()) {
                result.put(matcher.group(1), matcher.group(2));
            }
        }

        return result;
    }

    /**
     * A null or empty key leaves url unchanged, whatever the value.
     */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        } else {
            String[] parts = null;
            // Blank or null values are not split, so they go straight to appendEncodedPair as a
            // single pair.
            if (value != null && value.trim().length() > 0) {
                parts = value.split(StringDecoder2.decode(new byte[]{}, 6));
            }

            // With two or more parts, only parts[0] is stored under key. The text after parts[0]
            // plus one character is parsed as further pairs and appended through appendParams. For
            // example, if parts[0] has length 3, parsing starts at index 4 of value.
            return parts != null && parts.length > 1 ? appendParams(appendEncodedPair(url, key, parts[0]), parseQuery(value.substring(parts[0].length() + 1))) : appendEncodedPair(url, key, value);
        }
    }

    /**
     * Each step puts one or more entries into params inside its own try block. Any exception
     * prints its stack trace and returns at once, so the map keeps every entry added before the
     * failure and none after it. A null params does nothing.
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        String key = StringDecoder.decode(new byte[]{}, 96);

        try {
            params.put(key, urlEncode(Build.VERSION.RELEASE));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder.decode(new byte[]{}, 135);

        int sdkInt;
        try {
            // sdkInt is read here and reused later to choose the permission-check call. The catch
            // returns, so sdkInt is always assigned wherever it is used.
            sdkInt = Build.VERSION.SDK_INT;
            params.put(key, urlEncode(String.valueOf(sdkInt)));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder2.decode(new byte[]{}, 14);

        try {
            params.put(key, urlEncode(String.valueOf(Build.MANUFACTURER)));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder.decode(new byte[]{}, 242);

        try {
            params.put(key, urlEncode(String.valueOf(System.currentTimeMillis())));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder.decode(new byte[]{}, 86);

        try {
            // Unlike its neighbours, the product name is stored without urlEncode. The same holds
            // below for density, orientation, media id, network type, battery level, volume and
            // user agent.
            params.put(key, SystemUtils.getProductName());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Context context;
        try {
            context = SdkManager.getInstance().getContext();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Without a context, every device-dependent entry in this block is skipped, but the fixed
        // and SDK entries after it are still added.
        if (context != null) {
            try {
                params.put(StringDecoder2.decode(new byte[]{}, 217), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                params.put(StringDecoder.decode(new byte[]{}, 196), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                params.put(StringDecoder2.decode(new byte[]{}, 127), urlEncode(DeviceInfo.getInstance(context).getModel()));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                params.put(StringDecoder2.decode(new byte[]{}, 64), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                params.put(StringDecoder.decode(new byte[]{}, 27), String.valueOf(DeviceInfo.getInstance(context).getOrientation()));
                params.put(StringDecoder2.decode(new byte[]{}, 102), urlEncode(String.valueOf(SdkContext.getInstance().getSdkState())));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                params.put(StringDecoder.decode(new byte[]{}, 226), urlEncode(DeviceInfo.getInstance(context).getLanguage()));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                params.put(StringDecoder.decode(new byte[]{}, 202), SdkContext.getInstance().getMediaId());
                String value = DeviceInfo.getInstance(context).getImsi();
                // The IMSI and extra-info entries are added only when their values are non-empty.
                if (!TextUtils.isEmpty(value)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 57), urlEncode(value));
                }

                value = SdkContext.getInstance().getExtraInfo();
                if (!TextUtils.isEmpty(value)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 84), urlEncode(value));
                }

                params.put(StringDecoder2.decode(new byte[]{}, 224), DeviceInfo.getInstance(context).getNetworkType());
                params.put(StringDecoder2.decode(new byte[]{}, 65), String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                params.put(StringDecoder2.decode(new byte[]{}, 104), String.valueOf(DeviceInfo.getInstance(context).getVolume()));
                params.put(StringDecoder2.decode(new byte[]{}, 206), DeviceInfo.getInstance(context).getUserAgent());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            // Fixed values, added on every call that gets this far, with or without a context.
            params.put(StringDecoder2.decode(new byte[]{}, 23), String.valueOf(5852));
            params.put(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 31));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            params.put(StringDecoder.decode(new byte[]{}, 214), String.valueOf(3));
            params.put(StringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 222));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String deviceId;
        try {
            params.put(StringDecoder2.decode(new byte[]{}, 39), urlEncode(String.valueOf(SdkManager.getInstance().getInitState())));
            // Without a context the device id stays empty, so it always takes the fallback path
            // below.
            deviceId = "";
            if (context != null) {
                deviceId = SdkContext.getInstance().getDeviceId();
            }

            // Uses the generated value when the id is empty or equals a decoded marker string. The
            // permission entry is written only on this fallback path, and only when a context
            // exists.
            if (TextUtils.isEmpty(deviceId) || StringDecoder.decode(new byte[]{}, 184).equals(deviceId)) {
                deviceId = FPSetting.getInstance().getGenerateIMEI();
                if (context != null) {
                    // Report whether the permission is granted as 1 or 0
                    int permission;
                    // Context.checkSelfPermission exists from API 23 on; older versions use
                    // checkPermission with this process's pid and uid. Both return 0,
                    // PERMISSION_GRANTED, when the permission is held, so a granted permission is
                    // stored as 1.
                    if (sdkInt >= 23) {
                        permission = context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 44));
                    } else {
                        permission = context.checkPermission(StringDecoder.decode(new byte[]{}, 32), Process.myPid(), Process.myUid());
                    }

                    params.put(StringDecoder2.decode(new byte[]{}, 126), String.valueOf(permission == 0 ? 1 : 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            params.put(StringDecoder.decode(new byte[]{}, 191), urlEncode(deviceId));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            params.put(StringDecoder2.decode(new byte[]{}, 78), urlEncode(SdkContext.getInstance().getChannel()));
            if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPPI()))) {
                params.put(StringDecoder2.decode(new byte[]{}, 214), String.valueOf(DeviceInfo.getPPI()));
            }

            // Stored raw, without urlEncode, and only when non-empty.
            String value = SdkContext.getInstance().getOverrideValue();
            if (!TextUtils.isEmpty(value)) {
                params.put(StringDecoder.decode(new byte[]{}, 224), value);
            }

            value = SdkContext.getInstance().getUserTag();
            if (!TextUtils.isEmpty(value)) {
                // The dpi entry needs both a non-empty user tag and a context.
                params.put(StringDecoder.decode(new byte[]{}, 39), urlEncode(value));
                if (context != null) {
                    params.put(StringDecoder2.decode(new byte[]{}, 95), String.valueOf(DeviceInfo.getInstance(context).getDpi()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            params.put(StringDecoder2.decode(new byte[]{}, 71), SdkContext.getInstance().getSessionId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            params.put(StringDecoder.decode(new byte[]{}, 40), SdkContext.getInstance().getTraceId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            params.put(StringDecoder2.decode(new byte[]{}, 50), String.valueOf(SdkContext.getInstance().getLaunchCount()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // This is the last step, so a failure here is only logged and no early return is
            // needed.
            params.put(StringDecoder.decode(new byte[]{}, 164), String.valueOf(SdkContext.getInstance().getInitTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the input unchanged when encoding throws, so callers never get an exception from
     * this method.
     */
    private static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 114));
            return value;
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Always returns a new map, which is empty when source or keys is null or empty. Keys missing
     * from source are skipped, while a key present with a null value is copied as null.
     */
    public static Map<String, String> copyKeys(Map<String, String> source, String[] keys) {
        HashMap result = new HashMap();
        if (source != null && !source.isEmpty() && keys != null && keys.length > 0) {
            int count = keys.length;

            for(int index = 0; index < count; ++index) {
                String key = keys[index];
                if (source.containsKey(key)) {
                    result.put(key, source.get(key));
                }
            }
        }

        return result;
    }

    /**
     * Returns the static array itself, not a copy, so any writes a caller makes into it are seen
     * by later callers.
     */
    public static String[] getValues() {
        return values;
    }
}
