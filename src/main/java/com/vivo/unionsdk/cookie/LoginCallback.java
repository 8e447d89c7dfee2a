package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.action.CookieSync;

/** After the page's login, off the main thread: checks and keeps the account cookie for the next start. */
public class LoginCallback implements Runnable {
    private final WebPageView.JsBridge bridge;
    private final PluginInfo userInfo;
    private final String cookie;

    public LoginCallback(WebPageView.JsBridge bridge, PluginInfo userInfo, String cookie) {
        this.bridge = bridge;
        this.userInfo = userInfo;
        this.cookie = cookie;
    }

    /**
     * This runs on the calling thread, so it has to be posted to a background thread.
     */
    @Override
    public void run() {
        // The page's activity is used as the context, so the page must still have an activity when
        // this runs.
        CookieSync.getInstance(bridge.getPage().activity()).verifyAndSaveCookie(userInfo, cookie);
    }
}
