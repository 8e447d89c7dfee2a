package com.vivo.mobilead.util;

import android.content.Context;
import android.webkit.WebSettings;

import com.vivo.mobilead.manager.SdkManager;

/** The system (WebView) user agent sent when the server asks for it; read once and kept. */
public class UaProvider {
    private static final UaProvider INSTANCE = new UaProvider();
    private volatile String ua;

    public static UaProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the WebView user agent, or the http.agent property when that is missing or empty.
     * When both are missing it returns "" and caches nothing, so the next call tries again.
     * sourceType is not read.
     */
    public String getUa(int sourceType) {
        if (ua == null) {
            String value = null;
            Context context = SdkManager.getInstance().getContext();
            if (context != null) {
                try {
                    // Any exception here is swallowed and the http.agent property is tried
                    // instead.
                    value = WebSettings.getDefaultUserAgent(context);
                } catch (Exception ignored) {
                }
            }
            if (value == null || value.length() == 0) {
                value = System.getProperty("http.agent");
            }
            if (value == null) {
                return "";
            }
            ua = value;
        }
        return ua;
    }
}
