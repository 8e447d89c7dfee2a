/*
 * Runs one payment request against the state held by an SdkManager. When the manager reports a
 * login, it updates pay state, asks the pay helper to start the payment, stores the callback,
 * picks a jump command from the pay kind and an installed client's version code, saves the pay
 * info, sends the command and reports the payment. Without a login it sets pay state 1, shows the
 * pending indicator and stores the pay info, callback and activity on the manager.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.callback.BaseTask;
import com.vivo.unionsdk.callback.PayCallbackHost;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppInfoUtils;

import java.util.Map;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

/**
 * 支付接口实现。
 */
public class PayTask implements Runnable {
    public final SdkManager manager;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;

    public PayTask(SdkManager manager, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (SdkManager.isLoggedIn(manager)) {
            SdkManager.setPayState(manager, -1);
            // isPaying is checked right after the state is set to -1; it only shows a toast and
            // does not stop the request.
            if (SdkManager.isPaying(manager)) {
                Toast.makeText(SdkManager.getContext(manager), Constants.localize(StringDecoder.decode(new byte[]{}, 189)), Toast.LENGTH_LONG).show();
            }
            // For pay info with hasSecondNum, a failed prepareLegacyActivity ends run without
            // invoking the callback.
            if (payInfo.hasSecondNum()
                    && !SdkManager.getPayHelper(manager).prepareLegacyActivity(activity)) {
                return;
            }
            // All later steps run only when startPay returns true; otherwise run does nothing
            // more.
            if (SdkManager.getPayHelper(manager).startPay(activity, payInfo,
                    callback, SdkManager.getPayType(manager))) {
                SdkManager.resetPayState(manager);
                // Stored under getCallbackKey before the command goes out; a second request with
                // the same key replaces the earlier callback.
                SdkManager.getCallbackMap(manager).put(payInfo
                        .getCallbackKey(), callback);
                JumpCommand jumpCommand = null;
                int version = AppInfoUtils.getVersionCode(SdkManager.getContext(manager),
                        StringDecoder2.decode(new byte[]{}, 67));
                // Withhold payments always use command 45. Without extUid and accessOpenid,
                // version 1500 or above uses 39; for example, 1499 instead converts units and uses
                // 27.
                if (payInfo.isWithHoldPay()) {
                    jumpCommand = new JumpCommand(activity, 45, SdkManager.getPayParams(manager, payInfo));
                } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    if (version >= 1500) {
                        jumpCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                    } else {
                        payInfo.unitConvert();
                        BaseTask task = SdkManager.getTaskHolder(manager).getCurrentTask();
                        // If the current task is not a PayCallbackHost, jumpCommand stays null and
                        // null is what gets sent below.
                        if (task instanceof PayCallbackHost) {
                            ((PayCallbackHost) task).setPayMode(0);
                            jumpCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                        }
                    }
                } else {
                    if (version < 1500) {
                        // Pay type -1 becomes mode 1, and other types pass through unchanged, e.g.
                        // 3 stays 3; command 3 is used for every version.
                        int type = SdkManager.getPayType(manager) == -1 ? 1 : SdkManager.getPayType(manager);
                        BaseTask task = SdkManager.getTaskHolder(manager).getCurrentTask();
                        if (task instanceof PayCallbackHost) {
                            ((PayCallbackHost) task).setPayMode(type);
                        }
                    }
                    Map params = SdkManager.getPayParams(manager, payInfo);
                    jumpCommand = new JumpCommand(activity, 3, params);
                }

                SdkManager.savePayInfo(manager, payInfo);
                // The command is addressed with the calling activity's package name, and the
                // payment is reported right after sending.
                CommandClient.getInstance().sendCommandToServer(
                        activity.getPackageName(), jumpCommand);// 向框架服务发送请求
                ReportManager.reportPayment(activity, payInfo);
            }
        } else {
            SdkManager.setPayState(manager, 1);
            SdkManager.showPending(manager, activity);
            SdkManager.setPendingPayInfo(manager, payInfo);
            SdkManager.setPayCallback(manager, callback);
            SdkManager.setPayActivity(manager, activity);
        }

    }
}
