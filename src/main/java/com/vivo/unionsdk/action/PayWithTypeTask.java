/*
 * Starts a payment when onPayStart allows it, or otherwise stores the payment on the manager. On
 * the go path, state becomes -1, a toast may be shown, and the pay handler is asked to start the
 * pay. Only if it does is the callback registered and a jump command chosen by pay kind and client
 * version, then sent and reported. On the other path, state 2 is set and every input of the pay is
 * kept on the manager; nothing is sent and the callback is not called.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ServerConstants;
import com.vivo.unionsdk.callback.BaseTask;
import com.vivo.unionsdk.callback.PayCallbackHost;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppInfoUtils2;

import java.util.Map;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.StringDecoder2;

public class PayWithTypeTask implements Runnable {
    public final SdkManager manager;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    /**
     * Passed to the pay handler and also written into the jump params as text, so 7 becomes "7".
     */
    public final int requestCode;

    public PayWithTypeTask(SdkManager sdkManager,
                    VivoPayInfo vivoPayInfo,
                    Activity activity,
                    VivoPayCallback vivoPayCallback,
                    int requestCode) {
        this.manager = sdkManager;
        this.payInfo = vivoPayInfo;
        this.activity = activity;
        this.callback = vivoPayCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        if (SdkManager.onPayStart(manager)) {
            SdkManager.setState(manager, -1);
            if (SdkManager.shouldShowToast(manager)) {
                Toast.makeText(
                    SdkManager.getForegroundActivity(manager),
                    ServerConstants.getConstant(StringDecoder.client(new byte[0], 144)),
                    Toast.LENGTH_LONG
                ).show();
            }
            // True when the pay carries an ext uid. The handler receives this flag.
            boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
            // A pay with a second number needs prepareLegacyActivity to succeed first. If it
            // fails, or if startPayWithRedirect returns false, nothing below runs: no callback is
            // stored, no command is sent and nothing is reported.
            if (!payInfo.hasSecondNum() || SdkManager.getPayHandler(manager).prepareLegacyActivity(activity)) {
                if (SdkManager.getPayHandler(manager).startPayWithRedirect(activity,
                                payInfo,
                                callback,
                                requestCode,
                                SdkManager.getLaunchState(manager),
                                hasExtUid)) {
                    SdkManager.markPaying(manager);
                    // The callback is keyed by the pay's callback key, so the later pay result can
                    // be matched to it.
                    SdkManager.getPayCallbacks(manager).put(payInfo.getCallbackKey(), callback);
                    JumpCommand jumpCommand = null;
                    // Only a pay with neither an ext uid nor an access openid takes the
                    // version-based path. Any other pay uses command 40, built from
                    // createPayParams.
                    if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        // versions below 1500 take the older pay command with converted units
                        if (AppInfoUtils2.getAppVersionCode(
                                SdkManager.getForegroundActivity(manager),
                                StringDecoder2.timer(new byte[0], 229)) >= 1500) {
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecoder.client(new byte[0], 173), String.valueOf(requestCode));
                            jumpCommand = new JumpCommand(activity, 39, params);
                        } else {
                            // unitConvert changes payInfo in place before its params are read, so
                            // the object later stored as the current pay is the converted one.
                            payInfo.unitConvert();
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecoder.client(new byte[0], 95), String.valueOf(requestCode));
                            BaseTask currentTask = SdkManager.getLoginInfo(manager).getCurrentTask();
                            // Command 27 is built only when the current task is the bound client
                            // host, and its channel is set to 0 first.
                            if (currentTask instanceof PayCallbackHost) {
                                ((PayCallbackHost) currentTask).setChannel(0);
                                jumpCommand = new JumpCommand(activity, 27, params);
                            }
                        }
                    } else {
                        BaseTask currentTask = SdkManager.getLoginInfo(manager).getCurrentTask();
                        Map<String, String> payParams = SdkManager.createPayParams(manager, payInfo);
                        payParams.put(StringDecoder.client(new byte[0], 51), String.valueOf(requestCode));
                        // Command 40 is built only when the current task is the bound client host.
                        if (currentTask instanceof PayCallbackHost) {
                            jumpCommand = new JumpCommand(activity, 40, payParams);
                        }
                    }
                    // The pay is set as current before the command is sent and before it is
                    // reported.
                    SdkManager.setCurrentPayInfo(manager, payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    ReportManager.reportPayment(activity, payInfo);
                }
            }
        } else {
            // The pay is not started here. State 2 plus the stored activity, info, callback and
            // request code hold it on the manager.
            SdkManager.setState(manager, 2);
            SdkManager.setPayActivity(manager, activity);
            SdkManager.setPayInfo(manager, payInfo);
            SdkManager.setPayCallback(manager, callback);
            SdkManager.setRequestCode(manager, requestCode);
            SdkManager.setActivity(manager, activity);
        }
    }
}
