package com.vivo.mobilead.manager;

/** Fills a placeholder in a url template with its value. */
public class UrlParamReplacer {

    public static String replace(String url, String key, String value) {
        if (url == null || key == null || key.length() == 0 || value == null) {
            return url;
        }
        // Replaces every occurrence of key, matched as plain text, not as a regex.
        return url.replace(key, value);
    }
}
