/*
 * Handles a launch. If the SDK manager is initialized, it resets the request code to -1 and shows
 * a toast if an exit is under way. If startCommandPay then accepts, it sends a JumpCommand of type
 * 2 whose params carry a false flag and the device id, plus a true flag for allowed channel
 * packages. Before initialization it instead stores request code 0, records the activity as
 * pending and resets the manager's activity.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import obfuscator.runtime.strings.codec.decoder.StringDecoder;
import obfuscator.runtime.strings.codec.decoder.StringDecoder2;

public class LaunchJumpTask implements Runnable {
    public final SdkManager manager;
    public final Activity activity;

    public LaunchJumpTask(SdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isInitialized(manager)) {
            // The request code is set before startCommandPay reads it back, so that call always
            // receives -1 here.
            SdkManager.setRequestCode(manager, -1);
            if (SdkManager.isExiting(manager)) {
                Toast.makeText(SdkManager.getForegroundActivity(manager), ResourceHelper.getString(StringDecoder2.timer(new byte[]{}, 150)), 1).show();
            }
            if (SdkManager.getPayFlowController(manager).startCommandPay(activity, SdkManager.getRequestCode(manager))) {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf(false) yields "false"; the channel flag added below uses "true"
                // the same way.
                String falseValue = String.valueOf(false);
                params.put(StringDecoder.client(new byte[]{}, 65), falseValue);
                String deviceId = DeviceInfo.getInstance(SdkManager.getForegroundActivity(manager)).getDeviceId();
                params.put(StringDecoder.client(new byte[]{}, 76), deviceId);
                ChannelStore store = ChannelStore.getInstance(activity);
                // The device id comes from the foreground activity, while the channel check uses
                // the task's own activity and package name.
                boolean inChannel = store.isPackageAllowed(activity.getPackageName(), false);
                if (inChannel) {
                    LogUtils.i(StringDecoder.client(new byte[]{}, 217), StringDecoder2.timer(new byte[]{}, 101));
                    String trueValue = String.valueOf(true);
                    params.put(StringDecoder2.timer(new byte[]{}, 27), trueValue);
                }
                Context context = SdkManager.getForegroundActivity(manager);
                // A log report with no extra arguments goes out just before the jump command is
                // built.
                ReportManager.reportLog(context, StringDecoder.client(new byte[]{}, 209), new String[0]);
                JumpCommand cmd = new JumpCommand(activity, 2, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else {
            // SDK not inited
            SdkManager.setRequestCode(manager, 0);
            // The same activity is both stored as pending and passed to resetActivity, so both see
            // the launching activity.
            SdkManager.setPendingActivity(manager, activity);
            SdkManager.resetActivity(manager, activity);
            LogUtils.i(StringDecoder2.timer(new byte[]{}, 210), StringDecoder2.timer(new byte[]{}, 218));
        }
    }
}
