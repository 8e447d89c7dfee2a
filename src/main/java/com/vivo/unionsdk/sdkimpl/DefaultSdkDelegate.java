/*
 * Serves the SDK interface on the client-app route by passing almost every call straight to the
 * SdkManager singleton, fetched afresh on each call. A few calls differ: the lifecycle,
 * orientation, config and update-check calls do nothing, user info comes from the plugin registry,
 * role data for reports goes to ReportManager, and the token is read from the manager rather than
 * through the interface default. Calls expect init to have run first, since init both sets up the
 * manager and starts it.
 */
package com.vivo.unionsdk.sdkimpl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.action.SdkManager;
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
import com.vivo.unionsdk.report.ReportManager;

import java.util.List;

/** The client-app route: every call goes to {@link SdkManager}, which hands the work to the installed client app. */
public class DefaultSdkDelegate implements VivoSdkApi {
    /**
     * Reads the singleton on each use instead of caching it, so each call reaches whatever
     * instance SdkManager holds at that moment.
     */
    private SdkManager manager() {
        return SdkManager.getInstance();
    }

    /**
     * The lifecycle and configuration hooks have empty bodies on this route.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onOrientationChanged(int i) {
    }

    @Override
    public void onConfigChanged(int i) {
    }

    /**
     * A null key returns null without asking the registry. The interface default getToken asks
     * with a null key, which is why this class overrides getToken.
     */
    @Override
    public PluginInfo getUserInfo(String key) {
        return key == null ? null : PluginRegistry.getInstance().getPlugin(key);
    }

    /**
     * Login on this route is handed to the manager's showPayPending call with the given activity.
     */
    @Override
    public void login(Activity context) {
        manager().showPayPending(context);
    }

    @Override
    public void fillRealName(Activity context, FillRealNameCallback callback) {
        manager().fillRealName(context, callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo info) {
        manager().reportRoleInfo(info);
    }

    @Override
    public void signPay(Activity context, SignPayInfo payInfo, SignPayResultCallback callback) {
        manager().signPayWithCallback(context, payInfo, callback);
    }

    @Override
    public void requestAccount(Activity context, VivoAccountCallback callBack) {
        manager().loginWithCallback(context, callBack);
    }

    @Override
    public void pay(Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager().payWithInfo(context, payInfo, callback);
    }

    /**
     * Hands the pay info to the manager's CP-order pay call, not to the payWithInfo call used by
     * pay.
     */
    @Override
    public void payNotSupported(Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager().payWithCpOrder(context, payInfo, callback);
    }

    /**
     * Passes the pay code through unchanged as the manager's pay type.
     */
    @Override
    public void payWithCode(Activity context, VivoPayInfo payInfo, VivoPayCallback callback, int payCode) {
        manager().payWithInfoType(context, payInfo, callback, payCode);
    }

    @Override
    public void openGameCenter(Activity context) {
        manager().openGameCenter(context);
    }

    /**
     * Has an empty body, so the callback given here is never called on this route.
     */
    @Override
    public void checkUpdate(Context context, String channel, String appId, VivoCallback callback) {
    }

    @Override
    public void queryRealNameInfo(Activity context, VivoRealNameInfoCallback callback) {
        manager().queryRealNameInfo(context, callback);
    }

    @Override
    public void initMissOrder(Context context, MissOrderEventHandler handler) {
        manager().registerMissOrderHandler(context, handler);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        manager().registerSecretary(context, handler);
    }

    @Override
    public void showJumpMessage(VivoConstants.JumpType jumpType) {
        manager().handleJump(jumpType);
    }

    /**
     * The list and flag go to the manager's missed-order report.
     */
    @Override
    public void reportDeviceList(List<String> pkgs, boolean deviceChange) {
        manager().reportMissOrders(pkgs, deviceChange);
    }

    /**
     * The log text is passed to the manager's missed-order query.
     */
    @Override
    public void uploadLog(String log) {
        manager().queryMissOrders(log);
    }

    @Override
    public void openCommunity(VivoCommunityCallback vivoCommunityCallback) {
        manager().openCommunity(vivoCommunityCallback);
    }

    /**
     * Registers the callback with the manager; any answer reaches it later through the manager.
     */
    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        manager().registerVibrateCallback(callback);
    }

    /**
     * The manager is started only after init has stored the context, app id, flag and config, so
     * start must stay second.
     */
    @Override
    public void init(Context context, String appId, boolean enabled, VivoConfigInfo configInfo) {
        manager().init(context, appId, enabled, configInfo);
        manager().start(0);
    }

    @Override
    public void recharge(Activity context, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        manager().rechargeFromActivity(context, rechargeInfo, callback);
    }

    @Override
    public String getAppId() {
        // The app id is read back from the manager's app key, which init receives as appId.
        return manager().getAppKey();
    }

    @Override
    public void reportData(Activity activity, String first, String second, String third, String fourth) {
        // Goes to ReportManager directly, not through the manager, passing the four strings in
        // order.
        ReportManager.reportLog(activity, first, second, third, fourth);
    }

    @Override
    public void showExitDialog(Activity context, VivoExitCallback callback) {
        manager().showExitDialog(context, callback);
    }

    @Override
    public String getToken() {
        // Overrides the interface default, which would return null here because getUserInfo(null)
        // yields null.
        return manager().getLoginToken();
    }
}
