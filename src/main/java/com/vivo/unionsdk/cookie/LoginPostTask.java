package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.action.AccountManager;

/** After the page's login: hands the account to the game and closes the page. */
public class LoginPostTask implements Runnable {
    private final WebPageView.JsBridge bridge;
    private final PluginInfo userInfo;
    private final String url;

    public LoginPostTask(WebPageView.JsBridge bridge, PluginInfo userInfo, String url) {
        this.bridge = bridge;
        this.userInfo = userInfo;
        this.url = url;
    }

    @Override
    public void run() {
        // The account is handed to the game first, and only then is the page closed. The bridge
        // must still reach its page here.
        AccountManager.getInstance().dispatchLoginResult(0, userInfo, -1);
        bridge.getPage().close();
    }
}
