/*
 * Starts a recharge for the given activity, or, when onPayStart returns false, stores the
 * activity, recharge info and callback in the manager. On the started path it sets the state to
 * -1, gives the recharge a fresh transaction number from nextRequestCode, and files the callback
 * under that number so the result can find it. If the version code read for the component is below
 * 622, the recharge gets an immediate result with code -1. Otherwise a jump command of type 13 is
 * sent to the server.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.AppInfoUtils2;

import java.util.Map;

import shield.text.text.codec.codec.StringDecoder2;

public class RechargeTask
  implements Runnable
{
  public final SdkManager manager;
  public final VivoRechargeInfo rechargeInfo;
  public final VivoPayCallback callback;
  public final Activity activity;

  public RechargeTask(SdkManager manager, VivoRechargeInfo rechargeInfo,
                      VivoPayCallback callback, Activity activity)
  {
    this.manager = manager;
    this.rechargeInfo = rechargeInfo;
    this.callback = callback;
    this.activity = activity;
  }

  public void run()
  {
    if (SdkManager.onPayStart(this.manager)) { SdkManager.setState(this.manager, -1);
      rechargeInfo.setTransNo(String.valueOf(SdkManager.nextRequestCode()));
      Map params = rechargeInfo.toMapParams();
      SdkManager.getPayCallbacks(this.manager).put(rechargeInfo.getTransNo(), callback);
      params.put(StringDecoder2.timer(new byte[0], 255), String.valueOf(true));
      // versions below 622 cannot recharge: report failure at once
      if (AppInfoUtils2.getAppVersionCode(activity, StringDecoder2.timer(new byte[0], 235)) < 622) {
        String transNo = this.rechargeInfo.getTransNo();
        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
        int code = -1;
        // The callback is looked up by transNo, so dispatchPayResult gets the one stored above.
        // Removing it afterward keeps the map from holding callbacks for orders that have already
        // ended.
        this.manager.dispatchPayResult(code, orderResultInfo, (VivoPayCallback) SdkManager.getPayCallbacks(this.manager).get(transNo));
        SdkManager.getPayCallbacks(manager).remove(transNo);
      } else {
        JumpCommand cmd = new JumpCommand(this.activity, 13, params);
        CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), cmd);
      }
    } else {
      SdkManager.setPayActivity(manager, activity);
      SdkManager.setRechargeInfo(manager, rechargeInfo);
      SdkManager.setPayCallback(manager, callback);
      SdkManager.setActivity(manager, activity);
    }
  }
}
