/*
 * Runs login and payment requests that must go through a separately installed client app: it
 * checks that app's version code, saves the waiting request (flowType, activity, payInfo,
 * payCallback, reqCode), and later either replays it through SdkManager or reports it as failed.
 * The three start methods each call resetPayState first and then store a new request.
 * notifyPayResult, onPayReturn and flushPendingResult are the return paths: they end in
 * dispatchPayResult or reportPayFailure, which use the saved request and reset it again.
 * payInProgress and loginInProgress block a second pay or login start while one waits, and
 * callbackPending defers one dispatch until flushPendingResult.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.callback.PayCallbackHost;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.StringDecoder2;

public class PayFlowController {
    /**
     * Values of flowType that pick the branch in dispatchPayResult and reportPayFailure; NONE
     * matches the -1 that resetPayState writes.
     */
    private static final int NONE = -1;
    private static final int TYPE_LOGIN = 0;
    private static final int TYPE_PAY = 1;
    private static final int TYPE_PAY_ORDER = 2;

    /**
     * Application context rather than the passed one, so version lookups and toasts do not depend
     * on any activity's lifetime.
     */
    final private Context appContext;
    private int flowType = NONE;
    /**
     * Activity the waiting flow resumes on; when null, dispatchPayResult and notifyPayResult only
     * log and return.
     */
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Set by startPay. While true, startPay returns true without saving the new request; cleared
     * by the TYPE_PAY branch of reportPayFailure, by clearPendingFlags, or by resetPayState when
     * the version lookup gives 0 or less.
     */
    private boolean payInProgress = false;
    /**
     * Only read by the TYPE_PAY_ORDER dispatch; it holds the payType passed to
     * startPayWithRedirect.
     */
    private int reqCode = -1;
    /**
     * Login counterpart of payInProgress: set by startCommandPay and cleared by the TYPE_LOGIN
     * branch of reportPayFailure or by clearPendingFlags.
     */
    private boolean loginInProgress = false;
    /**
     * Set by onPayReturn on an authorized return and cleared by every start method and by
     * flushPendingResult, so a deferred dispatch never carries over into a new request.
     */
    private boolean callbackPending = false;

    public PayFlowController(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Each of the three capability checks asks CommandClient whether the installed client reports
     * one named ability; they differ only in that name.
     */
    public boolean hasPayService() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder2.decode(new byte[]{}, 86));
    }

    public boolean hasPayCenterApk() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 158));
    }

    public boolean hasPaySdk() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder2.decode(new byte[]{}, 136));
    }

    public void clearPendingFlags() {
        payInProgress = false;
        loginInProgress = false;
    }

    /**
     * Drops the saved request. The in-progress guards survive unless the version lookup below
     * gives 0 or less, so with a positive version a guard set by an earlier flow still blocks the
     * next start.
     */
    private void resetPayState() {
        flowType = -1;
        payInfo = null;
        payCallback = null;
        reqCode = -1;
        activity = null;
        if (AppInfoUtils2.getVersionCode(appContext, StringDecoder.decode(new byte[]{}, 188)) <= 0) {
            clearPendingFlags();
        }
    }

    /**
     * Replays the saved request by flowType and then resets it. With activity null it returns
     * before the reset, so the request stays saved. With flowType NONE only the reset runs.
     */
    private void dispatchPayResult() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 247) + flowType);
        if (activity == null) {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 142));
            return;
        }
        switch (flowType) {
            case TYPE_LOGIN:
                SdkManager.getInstance().showPayPending(activity);
                break;
            case TYPE_PAY:
                SdkManager.getInstance().payWithInfo(activity, payInfo, payCallback);
                break;
            case TYPE_PAY_ORDER:
                SdkManager.getInstance().payWithInfoType(activity, payInfo, payCallback, reqCode);
                break;
            default:
                break;
        }
        resetPayState();
    }

    /**
     * Reports the saved request as failed: a login cancel for TYPE_LOGIN, result -1 to the saved
     * callback for the pay types, each followed by a toast. Each branch clears only the guard its
     * start method set, and startPayWithRedirect sets none.
     */
    private void reportPayFailure() {
        switch (flowType) {
            case TYPE_LOGIN:
                SdkManager.getInstance().onLoginCancel(StringDecoder2.decode(new byte[]{}, 84));
                loginInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 63), Toast.LENGTH_SHORT).show();
                break;
            case TYPE_PAY:
                SdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 176), Toast.LENGTH_SHORT).show();
                break;
            case TYPE_PAY_ORDER:
                SdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 23), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        resetPayState();
    }

    /**
     * True only for TYPE_LOGIN with a version from 9 to 599 on the official channel. For example,
     * payType 0 and version 500 give true, and startPay then returns true without saving a
     * request.
     */
    private boolean canPayWithType(int payType) {
        int ver = AppInfoUtils2.getVersionCode(appContext, StringDecoder2.decode(new byte[]{}, 68));
        if (ver < 0) return false;
        return payType == TYPE_LOGIN && ver < 600 && ver >= 9 && AppInfoUtils2.isOfficialChannel();
    }

    /**
     * Same window without the lower bound or the type check: version 300 on the official channel
     * gives true, version 600 or a negative version gives false.
     */
    private boolean isLegacyPayAvailable() {
        int ver = AppInfoUtils2.getVersionCode(appContext, StringDecoder.decode(new byte[]{}, 131));
        if (ver < 0) return false;
        return ver < 600 && AppInfoUtils2.isOfficialChannel();
    }

    /**
     * Sends the jump command, code 25, through CommandClient, addressed by the activity's package
     * name.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand cmd = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
    }

    /**
     * Entry point when the client reports back; it also serves as the rejection path of the start
     * methods, which call it with code 0 and deny true.
     */
    public void notifyPayResult(int code, boolean deny, String token) {
        Activity current = this.activity;
        if (current == null) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 65));
            return;
        }
        boolean finishing = current.isFinishing();
        String msg = StringDecoder2.decode(new byte[]{}, 31) + code
                + StringDecoder2.decode(new byte[]{}, 232) + deny
                + StringDecoder.decode(new byte[]{}, 88) + flowType
                + StringDecoder.decode(new byte[]{}, 28) + finishing;
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 3), msg);
        // While the activity is alive, codes 0 and 101 open a client page built from the token and
        // deny flag and keep the request saved for a later return. For example, startPay on
        // version 500 off the official channel lands here and jumps instead of failing; only a
        // finishing activity with deny true goes straight to reportPayFailure.
        if (!finishing && (code == 0 || code == 101)) {
            // code 0 takes the current login token, other codes the one passed in
            String loginToken = code == 0 ? SdkManager.getInstance().getLoginToken() : token;
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 162), String.valueOf(26));
            params.put(StringDecoder2.decode(new byte[]{}, 233), loginToken);
            params.put(StringDecoder.decode(new byte[]{}, 12), String.valueOf(deny));
            String url = MapUtils.buildUrl(StringDecoder.decode(new byte[]{}, 151), params);
            JumpUtils.jumpToClientActivity(this.activity, url, appContext.getPackageName(), null);
        } else if (deny) {
            reportPayFailure();
        } else {
            dispatchPayResult();
        }
    }

    /**
     * On an authorized return it dispatches at once only when the login info is a PayCallbackHost,
     * and it sets callbackPending in both cases. After an immediate dispatch, a later
     * flushPendingResult finds activity null and only logs.
     */
    public void onPayReturn(boolean authorized, boolean isDeny, int returnCode) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 181) + authorized
                + StringDecoder2.decode(new byte[]{}, 86) + isDeny + StringDecoder2.decode(new byte[]{}, 57) + returnCode);
        if (authorized) {
            if (SdkManager.getInstance().getLoginInfo() instanceof PayCallbackHost) {
                dispatchPayResult();
            }
            callbackPending = true;
            return;
        }
        if (isDeny) {
            reportPayFailure();
        } else {
            dispatchPayResult();
        }
        // The time is recorded only on the non-authorized, non-denied path, after
        // dispatchPayResult has run.
        if (!isDeny) {
            TimeRecorder.getInstance(appContext).updateTime(System.currentTimeMillis());
        }
    }

    /**
     * Login flow through the client. It returns true when it did not hand the request to the
     * client: a guard was set, a legacy client, or a version below 600. It returns false after a
     * rejection or a jump.
     */
    public boolean startCommandPay(Activity activity, int payType) {
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 111) + payType);
        resetPayState();
        callbackPending = false;
        // resetPayState has already run, so an earlier saved request is dropped even when this
        // returns early.
        if (loginInProgress || isLegacyPayAvailable()) {
            return true;
        }
        loginInProgress = true;
        flowType = TYPE_LOGIN;
        this.activity = activity;
        int ver = AppInfoUtils2.getVersionCode(appContext, StringDecoder2.decode(new byte[]{}, 73));
        String minVer = ConfigManager.getInstance().getString(StringDecoder2.decode(new byte[]{}, 43), "");
        boolean useCache = Boolean.parseBoolean(ConfigManager.getInstance().getString(StringDecoder2.decode(new byte[]{}, 226), ""));
        // A config value that is empty or not a number leaves minCode at -1. Version is
        // non-negative past the first check, so the last clause below can then never match.
        int minCode = -1;
        if (!TextUtils.isEmpty(minVer)) {
            try {
                minCode = Integer.parseInt(minVer);
            } catch (Exception e) {
                LogUtils.e(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 121), e);
            }
        }
        // Rejection rules, for example payType 2 with version 550, or off the official channel
        // with minCode 700, useCache true and version 650. loginInProgress stays set until the
        // failure path clears it.
        if (ver < 0 || (payType == TYPE_LOGIN && ver < 9) || (payType == TYPE_PAY_ORDER && ver < 600) || (!AppInfoUtils2.isOfficialChannel() && ver < 600) || (!AppInfoUtils2.isOfficialChannel() && ver < minCode && useCache)) {
            notifyPayResult(0, true, null);
            LogUtils.i(StringDecoder.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 97));
            return false;
        }
        // Versions 9 to 599 pass with the flow saved and loginInProgress still set, waiting for a
        // return call.
        if (ver < 600) {
            LogUtils.i(StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 118));
            return true;
        }
        // Always true at this point; only clients of version 600 or later get the jump command.
        if (ver >= 600) {
            LogUtils.i(StringDecoder2.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 56));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Stores the activity before the check so that notifyPayResult has one to use; versions below
     * 3370 take the rejection path.
     */
    public boolean prepareActivityForPay(Activity activity) {
        this.activity = activity;
        int ver = AppInfoUtils2.getVersionCode(activity, StringDecoder.decode(new byte[]{}, 125));
        if (ver < 3370) {
            notifyPayResult(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * Same as prepareActivityForPay with a threshold of 4200.
     */
    public boolean prepareLegacyActivity(Activity activity) {
        this.activity = activity;
        int ver = AppInfoUtils2.getVersionCode(activity, StringDecoder2.decode(new byte[]{}, 125));
        if (ver < 4200) {
            notifyPayResult(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * Payment counterpart of startCommandPay, with the same return meaning, guarded by
     * payInProgress and canPayWithType.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        resetPayState();
        callbackPending = false;
        if (payInProgress || canPayWithType(payType)) {
            return true;
        }
        payInProgress = true;
        flowType = TYPE_PAY;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        int ver = AppInfoUtils2.getVersionCode(appContext, StringDecoder.decode(new byte[]{}, 234));
        String minVer = ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 8), "");
        boolean useCache = Boolean.parseBoolean(ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 212), ""));
        int minCode = -1;
        if (!TextUtils.isEmpty(minVer)) {
            try {
                minCode = Integer.parseInt(minVer);
            } catch (Exception e) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 95), e);
            }
        }
        // orders with a cp order number or withhold payment need a newer client
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && ver < 1800) || (payInfo.isWithHoldPay() && ver < 2110))) {
            // For example, order number "A1" with version 1700, or a withhold payment with version
            // 2000, is rejected here before the general checks run.
            notifyPayResult(0, true, null);
            return false;
        }
        if (ver < 0 || (payType == TYPE_LOGIN && ver < 9) || (payType == TYPE_PAY_ORDER && ver < 600) || (!AppInfoUtils2.isOfficialChannel() && ver < 600) || (!AppInfoUtils2.isOfficialChannel() && ver < minCode && useCache)) {
            notifyPayResult(0, true, null);
            LogUtils.i(StringDecoder2.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 230));
            return false;
        }
        if (ver < 600) {
            LogUtils.i(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 84));
            return true;
        }
        if (ver >= 600) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 136));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Works the other way from startPay. Only when the client is too old (skipPay) and a
     * foreground activity exists does it save a TYPE_PAY_ORDER request and open the client page
     * from that foreground activity. It sets no in-progress guard.
     */
    public boolean startPayWithRedirect(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType, int orderFlag, boolean allowWarn) {
        resetPayState();
        callbackPending = false;
        boolean skipPay = false;
        int ver = AppInfoUtils2.getVersionCode(appContext, StringDecoder2.decode(new byte[]{}, 155));
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 73) + ver);
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && ver < 1800) {
            skipPay = true;
        }
        // Any of these checks can set skipPay. For example, version 1200 with allowWarn sets it,
        // while version 2000 with no order number and allowWarn false leaves it false, so the
        // method returns true.
        if (ver < 21) {
            skipPay = true;
        }
        if (ver < 600 && !AppInfoUtils2.isOfficialChannel()) {
            skipPay = true;
        }
        if (allowWarn && ver < 1500) {
            skipPay = true;
        }
        Activity targetAc = SdkManager.getInstance().getForegroundActivity();
        // Returning true here means nothing was saved, because resetPayState has already cleared
        // the fields.
        if (!skipPay || targetAc == null) {
            String info = StringDecoder2.decode(new byte[]{}, 86) + skipPay + StringDecoder.decode(new byte[]{}, 176) + targetAc;
            LogUtils.d(StringDecoder.decode(new byte[]{}, 108), info);
            return true;
        }
        this.flowType = TYPE_PAY_ORDER;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        this.reqCode = payType;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 108), String.valueOf(26));
        String token = SdkManager.getInstance().getLoginToken();
        params.put(StringDecoder.decode(new byte[]{}, 98), token);
        params.put(StringDecoder2.decode(new byte[]{}, 152), String.valueOf(true));
        String url = MapUtils.buildUrl(StringDecoder2.decode(new byte[]{}, 72), params);
        String pkg = appContext.getPackageName();
        JumpUtils.jumpToClientActivity(targetAc, url, pkg, null);
        return false;
    }

    /**
     * Runs the dispatch deferred by onPayReturn, then clears the flag whether or not a dispatch
     * ran.
     */
    public void flushPendingResult() {
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 127) + flowType
                + StringDecoder2.decode(new byte[]{}, 32) + callbackPending);
        if (callbackPending) {
            dispatchPayResult();
        }
        callbackPending = false;
    }

    /**
     * Looks up the version through the given context rather than appContext; 5320 or higher counts
     * as available.
     */
    public boolean isNewPayEngineAvailable(Context context) {
        return AppInfoUtils2.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 198)) >= 5320;
    }

    /** Start-up of the client link: no flow is waiting yet. */
    public void init() {
        clearPendingFlags();
    }

    /** Drops any flow waiting for the client (on exit or logout). */
    public void release() {
        // resetPayState clears the guards only when the version lookup gives 0 or less, so
        // clearPendingFlags is called explicitly to clear them in every case.
        resetPayState();
        clearPendingFlags();
        callbackPending = false;
    }

    public boolean isSecretarySupported() {
        return hasPayService();
    }
}
