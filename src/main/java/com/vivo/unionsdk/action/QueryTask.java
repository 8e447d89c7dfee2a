/*
 * Runnable that logs a debug line, then passes the result of clearPayChannel to scheduleTask with
 * no delay and a tag.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.utils.LogUtils;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.StringDecoder2;

public class QueryTask
  implements Runnable
{
  public final SdkManager manager;

  public QueryTask(SdkManager manager)
  {
    this.manager = manager;
  }

  public void run()
  {
    LogUtils.logDebug(StringDecoder.client(new byte[0], 166),
      StringDecoder2.timer(new byte[0], 65));
    SdkManager.scheduleTask(this.manager, SdkManager.clearPayChannel(this.manager), 0L,
      StringDecoder.client(new byte[0], 51));
  }
}
