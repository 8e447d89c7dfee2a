package com.vivo.unionsdk.action;

import com.vivo.unionsdk.utils.LogUtils;

import shield.text.text.codec.codec.StringDecoder2;

public class TimeoutTask
  implements Runnable
{
  public final SdkManager manager;
  public final int code;

  public TimeoutTask(SdkManager manager, int code)
  {
    this.manager = manager;
    this.code = code;
  }

  public void run()
  {
    LogUtils.logDebug(StringDecoder2.timer(new byte[0], 104),
      StringDecoder2.timer(new byte[0], 104) + this.code);
    SdkManager.getLoginInfo(this.manager).onTimeout();
  }
}
