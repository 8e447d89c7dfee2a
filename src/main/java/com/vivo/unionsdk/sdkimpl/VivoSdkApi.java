/*
 * Declares the full set of SDK calls both routes must serve, so the public entry can call either
 * one without knowing which was chosen. Two defaults sit on top: the token is read through
 * getUserInfo with a null key, and a login record is looked up by package in the plugin registry.
 */
package com.vivo.unionsdk.sdkimpl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.List;

/** What the SDK offers the game, served by the web route ({@link SdkDelegate}) or the client-app route ({@link DefaultSdkDelegate}). */
public interface VivoSdkApi {
    void onPause();

    void onResume();

    void onOrientationChanged(int i);

    void onConfigChanged(int i);

    /**
     * Implementations may return null; the default getToken relies on a null result meaning no
     * logged-in account.
     */
    PluginInfo getUserInfo(String key);

    void login(Activity context);

    void fillRealName(Activity context, FillRealNameCallback callback);

    void reportRoleInfo(VivoRoleInfo info);

    void signPay(Activity context, SignPayInfo payInfo, SignPayResultCallback callback);

    void requestAccount(Activity context, VivoAccountCallback callBack);

    void pay(Activity context, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNotSupported(Activity context, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithCode(Activity context, VivoPayInfo payInfo, VivoPayCallback callback, int payCode);

    void openGameCenter(Activity context);

    void checkUpdate(Context context, String channel, String appId, VivoCallback callback);

    void queryRealNameInfo(Activity context, VivoRealNameInfoCallback callback);

    void initMissOrder(Context context, MissOrderEventHandler handler);

    void setSecretaryHandler(Context context, SecretaryHandler handler);

    void showJumpMessage(VivoConstants.JumpType jumpType);

    void reportDeviceList(List<String> pkgs, boolean deviceChange);

    void uploadLog(String log);

    void openCommunity(VivoCommunityCallback vivoCommunityCallback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    /**
     * Sets up the route; the other calls expect it to have run first.
     */
    void init(Context context, String appId, boolean enabled, VivoConfigInfo configInfo);

    void recharge(Activity context, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    String getAppId();

    void reportData(Activity activity, String first, String second, String third, String fourth);

    void showExitDialog(Activity context, VivoExitCallback callback);

    /** Token of the logged-in account, null when none. */
    default String getToken() {
        // Asks with a null key; an implementation that returns null for that key makes this null
        // too, so such routes override getToken.
        PluginInfo info = getUserInfo(null);
        return info == null ? null : info.getAuthToken();
    }

    /** The login record stored for the package. */
    default PluginInfo loadPlugin(String packageName) {
        // Reads the shared registry directly and does not go through getUserInfo, so it ignores
        // any route's override of that method.
        return PluginRegistry.getInstance().getPluginByPackage(packageName);
    }
}
