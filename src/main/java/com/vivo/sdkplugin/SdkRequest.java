package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.CommandHandler;
import com.vivo.sdkplugin.handler.Interceptor;
import com.vivo.sdkplugin.handler.ParamChecker;
import com.vivo.sdkplugin.handler.ChainedRequest;
import com.vivo.sdkplugin.handler.VerifyGuard;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.action.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;
import java.util.List;

/**
 * The app verification request: runs the parameter check, the client ability check and the verify command in turn;
 * when all pass the verification succeeds.
 */
public class SdkRequest implements ChainedRequest {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appKey;
    private final String token;
    private final String pluginName;
    private final String pluginVersion;
    /**
     * Order matters: parameters are checked first, then the client's ability, and the verify
     * command runs last. A step that does not call proceed() ends the chain with no success
     * reported.
     */
    private final List<Interceptor> chain = Arrays.asList(new ParamChecker(), new VerifyGuard(), new CommandHandler());
    private int index;

    private SdkRequest(AuthenticCallback callback, Activity activity, String appKey, String token, String pluginName,
                       String pluginVersion) {
        this.callback = callback;
        this.activity = activity;
        this.appKey = appKey;
        this.token = token;
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
    }

    public static SdkRequest create(AuthenticCallback callback, Activity activity, String appKey, String token,
                                    String pluginName, String pluginVersion) {
        return new SdkRequest(callback, activity, appKey, token, pluginName, pluginVersion);
    }

    /**
     * Resetting the index lets the same request run again from the first step.
     */
    public void start() {
        index = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (index < chain.size()) {
            // The index moves before handle() runs, so a proceed() called from inside handle()
            // reaches the next step and not the same one.
            chain.get(index++).handle(this);
        } else {
            // Reached only after every step has called proceed(). Success goes to AuthManager, not
            // to the stored callback.
            AuthManager.getInstance().onAuthSuccess();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /** The id the app is registered under: the plugin (account) name it logged in with. */
    public String getAppId() {
        return pluginName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    /** Session of the login stored for the app's package, null when none is stored. */
    public String getSessionId() {
        // Without an activity there is no package to look up.
        if (activity == null) {
            return null;
        }
        PluginInfo info = PluginRegistry.getInstance().getPluginByPackage(activity.getPackageName());
        return info == null ? null : info.getSessionId();
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }
}
