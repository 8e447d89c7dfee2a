/*
 * Watches package broadcasts and restarts the manager's refresh task when a broadcast names one
 * expected package with one of two expected actions.
 */
package com.vivo.unionsdk.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LogUtils;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.StringDecoder2;

public class PackageChangeReceiver
  extends BroadcastReceiver
{
  public final SdkManager manager;

  public PackageChangeReceiver(SdkManager manager)
  {
    this.manager = manager;
  }

  public void onReceive(Context ctx, Intent intent)
  {
    String action = intent.getAction();
    Uri uri = intent.getData();
    // The package name comes from the data URI's scheme-specific part. With no data it stays null,
    // so the equality check below fails and the method returns.
    String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
    LogUtils.logDebug(StringDecoder.client(new byte[0], 112),
      StringDecoder.client(new byte[0], 48) + action
        + StringDecoder2.timer(new byte[0], 152) + packageName);
    if (!StringDecoder2.timer(new byte[0], 97).equals(packageName)) {
      return;
    }
    if (StringDecoder2.timer(new byte[0], 80).equals(action)
      || StringDecoder2.timer(new byte[0], 126).equals(action)) {
      // Removing any pending refresh before posting again collapses a burst of broadcasts into one
      // refresh, run 500 ms after the last of them.
      SdkManager.getSecretaryHandler(this.manager).removeCallbacks(SdkManager.getRefreshTask(this.manager));
      SdkManager.getSecretaryHandler(this.manager).postDelayed(SdkManager.getRefreshTask(this.manager), 500L);
    }
  }
}
