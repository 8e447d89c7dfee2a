/*
 * Gates ad-action reporting and three on/off switches on integer settings from the shared
 * manager's settings object; reportAdAction prepares a helper with the app context and a
 * configured string, turns the input into a URL, and sends a GET request to it.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import stringguard.core.codec.runtime.impl.StringDecoder;
import stringguard.core.codec.runtime.impl.TextDecoder;

public class AdSdkHelper {
  /**
   * Does nothing when the setting is 0 (an absent setting counts as 1) or the input is null or
   * empty.
   */
  public static void reportAdAction(String str) {
    if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 213), 1) != 0 && !TextUtils.isEmpty(str)) {
      com.tencent.ams.a.a.a.a.a().b(
        GDTADManager.getInstance().getAppContext(),
        GDTADManager.getInstance().getSM().getString(TextDecoder.decode(new byte[]{}, 211)));
      String url = com.tencent.ams.a.a.a.a.a().a(str);
      HttpUtil.requestGet(url);
    }
  }

  /**
   * An absent setting reads as 0, so each of these switches reports off until it is set to a
   * non-zero value.
   */
  public static boolean isAdSwitchOff() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 133), 0) == 0;
  }

  public static boolean isSecondSwitchOff() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 15), 0) == 0;
  }

  public static boolean isThirdSwitchOff() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 5), 0) == 0;
  }
}
