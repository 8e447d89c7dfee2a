/*
 * Builds a report string from trace id, tag, current time and operation, prefixed with three
 * sampling markers. All three markers come from one random percentile compared against three
 * thresholds read from the settings manager.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import stringvault.codec.text.decode.impl.StringDecoder;
import stringvault.codec.text.decode.impl.StringDecoder2;

@SuppressLint("DefaultLocale")
public class SampledReportBuilder {

  private static final Random random = new Random(System.currentTimeMillis());
  
  private static int getSettingInt(String key, int defaultValue) {
    return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
  }

  public static String buildReportString(String tag, String traceId, String op) {
    String reportString = String.format(StringDecoder.client(new byte[]{}, 159),
        traceId, tag, System.currentTimeMillis(), op);
    // symbol is a whole number from 0 to 99, drawn once and reused for all three checks so the
    // samples are correlated.
    int symbol = (int) (random.nextDouble() * 100);
    String item = "";

    // With the defaults 1, 1 and 100, the first two checks pass about 1% of the time and the third
    // always passes. For example, symbol 0 passes all three, while symbol 50 passes only the
    // third.
    if (symbol < getSettingInt(StringDecoder.client(new byte[]{}, 56), 1)) {
      item = StringDecoder.client(new byte[]{}, 37);
    } else {
      item = StringDecoder.client(new byte[]{}, 241);
    }

    if (symbol < getSettingInt(StringDecoder.client(new byte[]{}, 26), 1)) {
      item += StringDecoder2.timer(new byte[]{}, 224);
    } else {
      item += StringDecoder.client(new byte[]{}, 51);
    }

    if (symbol < getSettingInt(StringDecoder2.timer(new byte[]{}, 36), 100)) {
      item += StringDecoder2.timer(new byte[]{}, 195);
    } else {
      item += StringDecoder2.timer(new byte[]{}, 169);
    }

    return item + reportString;
  }

  /**
   * True only for a string of at least four characters whose character at index 1 is '1'; the next
   * method checks index 2 the same way.
   */
  public static boolean hasSecondCharFlag(String secondaryFlags) {
    return secondaryFlags != null && secondaryFlags.length() > 3 && secondaryFlags.charAt(1) == '1';
  }

  public static boolean hasThirdCharFlag(String tertiaryFlags) {
    return tertiaryFlags != null && tertiaryFlags.length() > 3 && tertiaryFlags.charAt(2) == '1';
  }
}
