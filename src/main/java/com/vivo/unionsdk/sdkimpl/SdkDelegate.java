/*
 * Implements the SDK API, mostly by forwarding to singleton managers (AccountManager, PayManager,
 * ReportManager, DataLoader) and answering several calls with fixed results. init must run first:
 * it stores the context, the app id, a main-thread Handler and the start time, which later methods
 * and the exit listener read, and it sends an init report. initMissOrder then creates the
 * MissOrderManager that reportDeviceList and uploadLog need. The static accessors let helper
 * classes in this package, such as ExitClickListener, read private state.
 */
package com.vivo.unionsdk.sdkimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.cmd.JumpUtils;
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
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.ServerConstants;
import com.vivo.unionsdk.net.DataLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.codec.decoder.runtime.support.StringDecoder;
import stringguard.codec.decoder.runtime.support.StringDecoder2;

public class SdkDelegate implements VivoSdkApi {
    /**
     * Set only in init and null before it, so showJumpMessage, initMissOrder and the report calls
     * depend on init having run.
     */
    private Context context;
    private String appId;
    private MissOrderManager missOrderHelper;
    private Handler mainHandler;
    /**
     * Epoch milliseconds taken at init; ExitClickListener subtracts it to get the session length.
     */
    private long startTime;

    public SdkDelegate() {
    }

    /**
     * Static accessors that expose private fields to the listener and task classes given this
     * delegate.
     */
    public static Context contextOf(SdkDelegate delegate) {
        return delegate.context;
    }

    public static String appIdOf(SdkDelegate delegate) {
        return delegate.appId;
    }

    public static MissOrderManager missOrderHelperOf(SdkDelegate delegate) {
        return delegate.missOrderHelper;
    }

    public static long startTimeOf(SdkDelegate delegate) {
        return delegate.startTime;
    }

    /**
     * Tasks posted before init are dropped without notice, because the handler is still null.
     */
    private void runOnMainThread(Runnable task) {
        if (this.mainHandler != null) {
            this.mainHandler.post(task);
        }

    }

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

    @Override
    public PluginInfo getUserInfo(String key) {
        // The key argument is not used; the account manager's current user info is returned.
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    public void login(Activity context) {
        // Login runs through TaskExecutor rather than on the caller's thread; LoginTask receives
        // this delegate and the activity.
        TaskExecutor.execute(new LoginTask(this, context));
    }

    @Override
    public void fillRealName(Activity context, FillRealNameCallback callback) {
        // Always reports status 5 and at once calls back with the same 5, without showing any
        // screen.
        ReportManager.reportLog(this.context, StringDecoder2.timer(new byte[0], 172), new String[]{String.valueOf(5)});
        callback.onRealNameStatus(5);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo info) {
    }

    @Override
    public void signPay(Activity context, SignPayInfo payInfo, SignPayResultCallback callback) {
        LogUtils.log(StringDecoder.client(new byte[0], 75), StringDecoder.client(new byte[0], 121));
    }

    @Override
    public void requestAccount(Activity context, VivoAccountCallback callBack) {
        AccountManager.getInstance().registerCallback(context, callBack);
    }

    @Override
    public void pay(Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().startPay(context, payInfo, callback);
    }

    @Override
    public void payNotSupported(Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
        LogUtils.log(StringDecoder2.timer(new byte[0], 66), StringDecoder2.timer(new byte[0], 11));
    }

    @Override
    public void payWithCode(Activity context, VivoPayInfo payInfo, VivoPayCallback callback, int payCode) {
        // payCode picks the pay type that is passed through to PayManager.
        PayManager.getInstance().startPayWithType(context, payInfo, callback, payCode);
    }

    @Override
    public void openGameCenter(Activity context) {
        // Query parameters for the game center jump; the caller's package name goes in under two
        // different keys.
        Map<String, String> params = new HashMap();
        params.put(StringDecoder2.timer(new byte[0], 216), StringDecoder2.timer(new byte[0], 161));
        params.put(StringDecoder2.timer(new byte[0], 133), context.getPackageName());
        params.put(StringDecoder2.timer(new byte[0], 51), context.getPackageName());
        params.put(StringDecoder2.timer(new byte[0], 224), StringDecoder.client(new byte[0], 134));
        params.put(StringDecoder.client(new byte[0], 71), StringDecoder2.timer(new byte[0], 58));
        JumpUtils.jumpToGameCenter(context, StringDecoder2.timer(new byte[0], 126), context.getPackageName(), params);
    }

    @Override
    public void checkUpdate(Context context, String channel, String appId, VivoCallback callback) {
    }

    @Override
    public void queryRealNameInfo(Activity context, VivoRealNameInfoCallback callback) {
        Map<String, String> paramMap = new HashMap();
        // Token and open id come from stored sdk info; if nothing is parsed, the request goes out
        // with only the common parameters.
        PluginInfo pluginInfo = CookieHelper.parseSdkInfo(ServerConstants.sdkInfoKey);
        if (pluginInfo != null) {
            String token = pluginInfo.getToken();
            paramMap.put(StringDecoder.client(new byte[0], 142), token);
            String openId = pluginInfo.getOpenId();
            paramMap.put(StringDecoder2.timer(new byte[0], 153), openId);
        }
        MapUtils.putCommonParams(context, paramMap);
        // The response flows through ResultParser into ResultData and then to RealNameCallback,
        // which wraps the caller's callback.
        DataLoader.request(StringDecoder2.timer(new byte[0], 225), paramMap, new RealNameCallback(this, callback), new ResultParser(this));
    }

    @Override
    public void initMissOrder(Context context, MissOrderEventHandler handler) {
        // Depends on the context stored by init; the context argument is ignored.
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.client(new byte[0], 173));
        } else {
            this.missOrderHelper = new MissOrderManager(this.context, handler);
            // Enabling miss-order handling here also sets PayManager's sandbox mode to true.
            PayManager.getInstance().setSandboxMode(true);
        }
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.client(new byte[0], 228));
        } else {
            // A non-null handler is told that the secretary feature is off, with code 4.
            handler.onSecretaryEnable(false, 4);
        }
    }

    @Override
    public void showJumpMessage(VivoConstants.JumpType jumpType) {
        Toast.makeText(this.context, StringDecoder2.timer(new byte[0], 104), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reportDeviceList(List<String> pkgs, boolean deviceChange) {
        // Does nothing until initMissOrder has created the helper.
        if (this.missOrderHelper != null) {
            // Package reporting is posted to the main thread, while the joined log below is built
            // on the calling thread.
            this.runOnMainThread(new ReportTask(this, pkgs));
            StringBuilder vcs = new StringBuilder();

            // Joins the names with a separator and none after the last, e.g. [a, b, c] gives a,
            // sep, b, sep, c.
            for (int i = 0; i < pkgs.size(); ++i) {
                vcs.append((String) pkgs.get(i));
                if (i < pkgs.size() - 1) {
                    vcs.append(StringDecoder2.timer(new byte[0], 147));
                }
            }

            // An empty list, or names that are all empty strings, gives an empty string and no
            // log; deviceChange picks the event value.
            if (!TextUtils.isEmpty(vcs.toString())) {
                String strEvent = deviceChange ? StringDecoder2.timer(new byte[0], 137) : StringDecoder2.timer(new byte[0], 251);
                ReportManager.reportLog(this.context, StringDecoder2.timer(new byte[0], 172), strEvent, vcs.toString());
            }

        }
    }

    @Override
    public void uploadLog(String log) {
        // reportDeviceList returns quietly in this case, but this method throws when initMissOrder
        // has not run.
        if (this.missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.client(new byte[0], 92));
        } else {
            this.runOnMainThread(new UploadTask(this, log));
            ReportManager.reportLog(this.context, StringDecoder.client(new byte[0], 156), new String[]{});
        }
    }

    @Override
    public void openCommunity(VivoCommunityCallback vivoCommunityCallback) {
        // Always answers failure with empty strings.
        vivoCommunityCallback.onCommunityResult(false, "", "");
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers with the fixed status 3.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void init(Context context, String appId, boolean enabled, VivoConfigInfo configInfo) {
        // AccountManager gets the raw arguments before local state is set; context must be
        // non-null because getMainLooper is called on it.
        AccountManager.getInstance().init(context, appId, enabled, configInfo);
        this.context = context;
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.appId = appId;
        // Captured once; it goes into the init report and later gives the session length in the
        // exit report.
        this.startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap();
        params.put(StringDecoder2.timer(new byte[0], 191), String.valueOf(this.startTime));
        params.put(StringDecoder2.timer(new byte[0], 136), StringDecoder.client(new byte[0], 34));
        params.put(StringDecoder.client(new byte[0], 242), StringDecoder.client(new byte[0], 115));
        ReportManager.fillParams(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void recharge(Activity context, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Always answers with code -11 and no extra data.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public void reportData(Activity activity, String first, String second, String third, String fourth) {
    }

    @Override
    public void showExitDialog(Activity context, VivoExitCallback callback) {
        // A null context or callback means no dialog is shown.
        if (context != null && callback != null) {
            // Neither back nor an outside touch dismisses it, so the user must pick a button:
            // negative goes to ExitCancelListener and positive to ExitClickListener.
            AlertDialog dialog = (new AlertDialog.Builder(context)).setTitle(StringDecoder2.timer(new byte[0], 186)).setNegativeButton(StringDecoder2.timer(new byte[0], 106), new ExitCancelListener(this, callback)).setPositiveButton(StringDecoder.client(new byte[0], 132), new ExitClickListener(this, callback)).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
