package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.action.SdkInitializer;
import com.vivo.unionsdk.sdkimpl.VivoSdkApi;

/** Public entry of the account and pay SDK; each call goes to the route the SDK chose at start (web or client app). */
public final class VivoUnionSDK {
    private VivoUnionSDK() {
    }

    /** Starts the SDK; call on the main thread from the main process. */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().initialize(context, appId, debug, configInfo);
    }

    private static VivoSdkApi route() {
        return SdkInitializer.getInstance().getProvider();
    }

    /** Registers the activity's receiver of login results. */
    public static void requestAccount(Activity activity, VivoAccountCallback callback) {
        route().requestAccount(activity, callback);
    }

    public static void login(Activity activity) {
        route().login(activity);
    }

    public static void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        route().queryRealNameInfo(activity, callback);
    }

    public static void fillRealName(Activity activity, FillRealNameCallback callback) {
        route().fillRealName(activity, callback);
    }

    public static void showExitDialog(Activity activity, VivoExitCallback callback) {
        route().showExitDialog(activity, callback);
    }
}
