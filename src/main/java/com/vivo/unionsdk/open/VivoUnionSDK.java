package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.action.SdkInitializer;

/** Public entry of the account and pay SDK. */
public final class VivoUnionSDK {
    private VivoUnionSDK() {
    }

    /** Starts the SDK; call on the main thread from the main process. */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().initialize(context, appId, debug, configInfo);
    }
}
