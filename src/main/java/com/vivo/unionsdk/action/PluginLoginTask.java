/*
 * Completes a plugin info with the given token and account, registers it under the activity's
 * package and passes it to onPluginLogin. Values already on the info win: an info whose id is "a"
 * keeps "a" even when account is "b".
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;

/** A login the game handed in itself (account, token, session): records it and reports it as logged in. */
public class PluginLoginTask implements Runnable {
    private final SdkManager manager;
    private final PluginInfo info;
    private final String account;
    private final String token;
    private final String sessionId;
    private final String extra;
    private final Activity activity;

    public PluginLoginTask(SdkManager manager, PluginInfo info, String account, String token, String sessionId,
                           String extra, Activity activity) {
        this.manager = manager;
        this.info = info;
        this.account = account;
        this.token = token;
        this.sessionId = sessionId;
        this.extra = extra;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The token and id are filled only where they are null. An empty string counts as set and
        // is kept.
        if (info.getToken() == null) {
            info.setToken(token);
        }
        if (info.getId() == null) {
            info.setId(account);
        }
        // Registration happens before the manager is told, so the info is already in the registry
        // when onPluginLogin runs.
        PluginRegistry.getInstance().register(activity.getPackageName(), info, null);
        manager.onPluginLogin(info);
    }
}
