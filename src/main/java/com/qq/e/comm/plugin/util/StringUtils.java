/*
 * Small string helpers: concatenating parts while skipping nulls, and adding one URL-encoded query
 * parameter.
 */
package com.qq.e.comm.plugin.util;

public class StringUtils {
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) sb.append(part);
        }
        return sb.toString();
    }

    public static String appendParam(String url, String key, String value) {
        if (url == null || key == null) return url;
        String encoded;
        try {
            // A null value is encoded as an empty string, so the parameter is written as "key=".
            encoded = java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            encoded = value;
        }
        // Uses '?' if the url has no query yet, else '&': adding k=v to "path?a=1" gives
        // "path?a=1&k=v".
        return url + (url.indexOf('?') < 0 ? '?' : '&') + key + '=' + encoded;
    }
}
