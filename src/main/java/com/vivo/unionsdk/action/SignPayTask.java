/*
 * Starts a sign-and-pay request, or, when onPayStart returns false, sets the manager state to 5
 * and stores the activity, sign info and callback in the manager. A started request first sets the
 * state to -1. It reports -3 if the sign info fails its check, or -1 if the pay handler cannot
 * prepare the activity. Otherwise the callback is filed under the CP agreement number and a jump
 * command of type 49 with the info's map params is sent to the server.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.LogUtils;

import shield.text.text.codec.codec.StringDecoder2;

public class SignPayTask
  implements Runnable
{
  public final SdkManager manager;
  public final SignPayInfo signInfo;
  public final SignPayResultCallback callback;
  public final Activity activity;

  public SignPayTask(SdkManager manager, SignPayInfo signInfo,
                     SignPayResultCallback callback, Activity activity)
  {
    this.manager = manager;
    this.signInfo = signInfo;
    this.callback = callback;
    this.activity = activity;
  }

  public void run()
  {
    if (SdkManager.onPayStart(this.manager)) { SdkManager.setState(this.manager, -1);
      if (!signInfo.check()) {
        String str = this.signInfo.toString();
        LogUtils.logInfo(StringDecoder2.timer(new byte[0], 181), str);
        this.callback.onSignPayResult(-3, null);
      } else if (SdkManager.getPayHandler(this.manager).prepareActivityForPay(this.activity)) {
        SdkManager.getSignCallbacks(this.manager).put(this.signInfo.getCpAgreementNo(), this.callback);
        String uid = this.signInfo.getUid();
        // An empty uid is filled from the display name of the plugin registered for the package
        // that clearPayChannel returns. With no such plugin the uid stays empty and the command is
        // still sent.
        if (TextUtils.isEmpty(uid)) {
          PluginInfo pluginInfo = PluginRegistry.getInstance().getPluginByPackage(SdkManager.clearPayChannel(this.manager));
          if (pluginInfo != null) this.signInfo.setUid(pluginInfo.getDisplayName());
        }
        JumpCommand jumpCommand = new JumpCommand(this.activity, 49, this.signInfo.toMapParams());
        CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
      } else {
        this.callback.onSignPayResult(-1, null);
      } } else { SdkManager.setState(this.manager, 5);
      SdkManager.setPayActivity(this.manager, this.activity);
      SdkManager.setSignInfo(this.manager, this.signInfo);
      SdkManager.setSignCallback(this.manager, this.callback);
      SdkManager.setActivity(this.manager, this.activity);
    }
  }
}
