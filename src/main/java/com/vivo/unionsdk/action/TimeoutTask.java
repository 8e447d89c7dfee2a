/*
 * Runnable that forwards a timeout to either an AuthManager or the manager's login info, depending
 * on which constructor built it.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.utils.LogUtils;

import shield.text.text.codec.codec.StringDecoder2;

public class TimeoutTask
  implements Runnable
{
  public final SdkManager manager;
  public final int code;
  public final AuthManager authManager;

  public TimeoutTask(SdkManager manager, int code)
  {
    this.manager = manager;
    this.code = code;
    this.authManager = null;
  }

  public TimeoutTask(AuthManager authManager)
  {
    this.manager = null;
    this.code = 0;
    this.authManager = authManager;
  }

  public void run()
  {
    LogUtils.logDebug(StringDecoder2.timer(new byte[0], 104),
      StringDecoder2.timer(new byte[0], 104) + this.code);
    // The auth manager takes precedence, and only the SdkManager constructor leaves it null, so
    // the login-info path runs only for tasks built that way.
    if (this.authManager != null) {
      this.authManager.onTimeout();
      return;
    }
    SdkManager.getLoginInfo(this.manager).onTimeout();
  }
}
