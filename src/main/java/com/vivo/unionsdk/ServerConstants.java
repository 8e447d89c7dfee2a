package com.vivo.unionsdk;

/**
 * Server addresses, cookie URLs and the client service action. Their values are not in this tree, so they are
 * empty: requests to them fail and are reported as load failures, and no client service is bound.
 */
public final class ServerConstants {
    public static final String CONFIG_URL = "";
    public static final String PAY_REPORT_URL = "";
    public static final String UPLOAD_ORDER_URL = "";
    public static final String REPORT_ORDER_URL = "";
    public static final String PLUGIN_SDK_KEY = "";
    public static final String sdkInfoKey = "";
    public static final String CLIENT_SERVICE_ACTION = "";

    private ServerConstants() {
    }

    /** The key the config server lists a package's channel under: the package name. */
    public static String getChannelKey(String packageName) {
        // The package name is returned unchanged, e.g. "com.example.game".
        return packageName;
    }

    public static String getConstant(String name) {
        // Unlike the fields above, this reads an app string resource by name and returns "" when
        // it is absent.
        return StringRes.get(name);
    }
}
