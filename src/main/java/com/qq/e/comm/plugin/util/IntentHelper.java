/*
 * Builds launch intents for an oid from a rule chosen for this device out of a JSON rule list.
 * loadConfig reads the list from the settings manager, or from a Base64 built-in default, and
 * keeps in the shared config field the first rule that names Build.MANUFACTURER. isFlagSet and
 * matchesFlag load that rule lazily and test its flags. getIntentForPackage needs isFlagSet to
 * pass, then tries each listed package and returns the first intent that resolves.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import encoded.strings.strings.decoder.decoder.StringDecoder;
import encoded.strings.strings.decoder.decoder.StringDecoder2;

public class IntentHelper {

  /**
   * Stays null when no rule matches this device, so every flag check returns false and each check
   * tries loading again.
   */
  private static volatile IntentRule config;

  private static final String TAG = StringDecoder2.timer(new byte[]{}, 222);

  public static long getVersionCode() {
    return 15;
  }

  private static Intent canResolve(Context context, Intent intent) {
    // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default
    // category count.
    return context.getPackageManager().resolveActivity(intent, 65536) == null ? null : intent;
  }

  public static Intent getIntentForPackage(Context context, String oid, long flag) {
    if (TextUtils.isEmpty(oid) || !isFlagSet(flag)) {
      return null;
    }
    // config is non-null here because isFlagSet returns true only after a rule has been loaded.
    String[] packages = config.packages;
    String uriTemplate = config.uriTemplate;
    Logger.log(StringDecoder.decode(new byte[]{}, 194), StringDecoder2.timer(new byte[]{}, 243), new Object[]{packages, uriTemplate});
    if (packages != null) {
      for (String pkg : packages) {
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(uriTemplate)) {
          // String.format puts the oid into the rule's template, and setPackage limits resolution
          // to one package at a time.
          Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 234), Uri.parse(String.format(uriTemplate, oid)));
          intent.setPackage(pkg);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent = canResolve(context, intent);
          if (intent != null) {
            return intent;
          }
        }
      }

    }
    return null;
  }

  public static boolean isFlagFourSet() {
    return matchesFlag(4L);
  }

  public static boolean isFlagEightSet() {
    return matchesFlag(8L);
  }

  public static boolean isFlagSet(long flag) {
    if (flag > 0L) {
      if (config == null) {
        loadConfig();
      }

      if (config != null) {
        // This is a bit test. With flags 12, isFlagSet(4) and isFlagSet(8) are both true, but
        // matchesFlag(4) is false because matchesFlag needs the whole value to be equal.
        return (config.flags & flag) > 0L;
      }
    }

    return false;
  }

  private static boolean matchesFlag(long expectedFlag) {
    if (expectedFlag > 0L) {
      if (config == null) {
        loadConfig();
      }

      if (config != null) {
        return config.flags == expectedFlag;
      }
    }

    return false;
  }

  // Reads the rule list (or the built-in default) and keeps the first rule
  // whose manufacturer list contains this device's manufacturer.
  private static void loadConfig() {
    String s = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 182));
    if (TextUtils.isEmpty(s)) {
      byte[] decoded = Base64.decode(StringDecoder2.timer(new byte[]{}, 131), 0);
      if (decoded != null) {
        s = new String(decoded, EncodingConstants.CHARSET);
      }
    }

    try {
      JSONArray rules = new JSONArray(s);
      int count = rules.length();

      for (int i = 0; i < count; ++i) {
        JSONObject item = rules.optJSONObject(i);
        if (item != null) {
          IntentRule rule = new IntentRule();
          rule.manufacturers = item.optString(StringDecoder2.timer(new byte[]{}, 168));
          String packageList = item.optString(StringDecoder2.timer(new byte[]{}, 202));
          if (packageList != null) {
            // optString gives an empty string for a missing key, so the split yields one empty
            // entry, and getIntentForPackage skips it.
            rule.packages = packageList.split(StringDecoder2.timer(new byte[]{}, 33));
          }

          rule.uriTemplate = item.optString(StringDecoder2.timer(new byte[]{}, 168), StringDecoder2.timer(new byte[]{}, 95));
          // A missing or non-numeric value reads as 0, and a rule with flags 0 passes no flag
          // check.
          rule.flags = item.optLong(StringDecoder.decode(new byte[]{}, 10));
          if (!TextUtils.isEmpty(rule.manufacturers)) {
            String[] names = rule.manufacturers.split(StringDecoder.decode(new byte[]{}, 211));
            if (names.length > 0) {
              int nameCount = names.length;

              for (int j = 0; j < nameCount; ++j) {
                String name = names[j];
                // The first rule in list order that matches, ignoring case, wins, and later rules
                // are not examined.
                if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(Build.MANUFACTURER)) {
                  config = rule;
                  return;
                }
              }
            }
          }
        }
      }
    } catch (JSONException e) {
      // Malformed JSON is only logged and leaves config unset.
      Logger.log(TAG, e.getMessage());
    }

  }

  public static class IntentRule {

    public long flags;
    public String manufacturers;
    public String[] packages;
    public String uriTemplate;

    private IntentRule() {
    }
  }
}
