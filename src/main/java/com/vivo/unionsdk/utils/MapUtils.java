/*
 * Builds and reads URL query strings. appendParams does the work: toQuery encodes each map entry,
 * then the url gets '?', '&' or no separator depending on what it already holds. buildUrl and
 * encodeParams forward to it unchanged. parseUrlParams goes the other way through Uri, and
 * putCommonParams fills a request map with device and app fields.
 */
package com.vivo.unionsdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import android.content.Context;

public final class MapUtils {
    private MapUtils() {
    }

    /** Query string (UTF-8 URL-encoded key=value pairs joined by '&'). */
    private static String toQuery(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // Entries with a null key are dropped. A null value is kept as "key=" with an empty
            // value.
            if (entry.getKey() == null) {
                continue;
            }
            // '&' goes before every pair except the first.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(String.valueOf(entry.getKey()))).append('=')
                    .append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder turns a space into '+' and escapes reserved characters, e.g. "a b&c"
            // becomes "a+b%26c". UTF-8 support is required of every Java runtime, so the fallback
            // is not expected to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The url with the params added as its query. */
    public static String buildUrl(String url, Map<?, ?> params) {
        return appendParams(url, params);
    }

    /** The url with the params added after any query it has already. */
    public static String appendParams(String url, Map<?, ?> params) {
        String query = toQuery(params);
        // A null or empty map, or one holding only null keys, returns the url unchanged, even when
        // the url is null.
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        if (url == null) {
            // With no url, the bare query comes back with no leading '?'.
            return query;
        }
        char sep = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? 0 : '&') : '?';
        // 0 is a sentinel meaning "no separator". It must be tested here, because appending it
        // would put a NUL character into the url.
        return sep == 0 ? url + query : url + sep + query;
    }

    public static String encodeParams(String url, Map<?, ?> params) {
        return appendParams(url, params);
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter gives the decoded first value, so a name repeated in the query keeps
        // only its first value.
        for (String name : uri.getQueryParameterNames()) {
            result.put(name, uri.getQueryParameter(name));
        }
        return result;
    }

    /** First key/value pair of the map as {key, value}, or an empty array. */
    public static String[] firstPair(Map<?, ?> params) {
        // "First" follows the map's iteration order, which for a HashMap is not insertion order.
        if (params == null || params.isEmpty()) {
            return new String[0];
        }
        Iterator<? extends Map.Entry<?, ?>> it = params.entrySet().iterator();
        Map.Entry<?, ?> entry = it.next();
        // A null value stays null, but a null key becomes the text "null" through String.valueOf.
        return new String[]{String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue())};
    }

    /** Adds the app and device fields every server request carries. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putCommonParams(Context context, Map params) {
        if (params == null) {
            return;
        }
        params.put("model", AppInfoUtils.getModel());
        params.put("brand", AppInfoUtils.getBrand());
        // model, brand and androidSdk are added even without a context. The package, version and
        // network fields need one. Existing keys with the same names are overwritten.
        if (context != null) {
            params.put("pkgName", context.getPackageName());
            // Becomes "-1" when the version code cannot be read.
            params.put("appVersion", String.valueOf(AppUtils.getVersionCode(context)));
            params.put("netType", AppInfoUtils2.getNetworkType(context));
        }
        params.put("androidSdk", String.valueOf(android.os.Build.VERSION.SDK_INT));
    }
}
