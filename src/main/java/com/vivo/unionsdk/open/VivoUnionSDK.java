package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.action.SdkInitializer;
import com.vivo.unionsdk.sdkimpl.VivoSdkApi;

import java.util.List;

/** Public entry of the account and pay SDK; each call goes to the route the SDK chose at start (web or client app). */
public final class VivoUnionSDK {
    private VivoUnionSDK() {
    }

    /** Starts the SDK; call on the main thread from the main process. */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().initialize(context, appId, debug, configInfo);
    }

    /**
     * The provider is looked up on every call instead of being cached, so the route that initSdk
     * chose applies to later calls.
     */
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

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        route().pay(activity, payInfo, callback);
    }

    /** Pays with the given pay type. */
    public static void payWithCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payCode) {
        // payCode is passed to the route unchanged.
        route().payWithCode(activity, payInfo, callback, payCode);
    }

    /** Sets up the handling of orders paid but not delivered; the handler hears them. */
    public static void initMissOrder(Context context, MissOrderEventHandler handler) {
        route().initMissOrder(context, handler);
    }

    /** Asks for the orders paid but not delivered. */
    public static void uploadLog(String log) {
        route().uploadLog(log);
    }

    /** Reports the orders as delivered. */
    public static void reportDeviceList(List<String> orderNumbers, boolean deviceChange) {
        route().reportDeviceList(orderNumbers, deviceChange);
    }
}
