package com.vivo.mobilead.model;

import com.vivo.mobilead.manager.FPSetting;

/** Server addresses of the request code; none is built in, the config URL comes from the settings. */
public class ApiUrls {
    public static final String KEY_CONFIG_URL = "config_url";
    /**
     * Read once when the class loads, so a URL stored later is not seen until the process
     * restarts.
     */
    public static final String CONFIG_URL = FPSetting.getInstance().getString(KEY_CONFIG_URL, "");
    public static final String KEY_AD_LIST_URL = "ad_list_url";
    public static final String AD_LIST_URL = FPSetting.getInstance().getString(KEY_AD_LIST_URL, "");
}
