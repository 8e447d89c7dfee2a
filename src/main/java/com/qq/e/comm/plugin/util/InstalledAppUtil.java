/*
 * Reads a setting of id/package pairs, keeps the ids whose packages are installed on the device,
 * and returns them as one joined string. getInstalledAppIds passes the setting to parseAppMap to
 * build the map, then to buildIdString to filter and join it. The result is cached against the
 * exact setting text, so an unchanged setting skips the package checks. Any exception yields an
 * empty string.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.ApkStateChecker;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import encoded.strings.strings.decoder.decoder.StringDecoder;
import encoded.strings.strings.decoder.decoder.StringDecoder2;

public class InstalledAppUtil {

  /**
   * cachedResult belongs to the setting text held in lastSource; both are written only after a
   * successful build, result first.
   */
  private static volatile String lastSource, cachedResult;
  
  public static String getInstalledAppIds() {
    String out = "";
    try {
      Context context = GDTADManager.getInstance().getAppContext();
      String meta = GDTADManager.getInstance().getSM()
          .getString(StringDecoder2.timer(new byte[]{}, 12));
      if (StringUtil.isEmpty(meta))
        return out;
      if (lastSource != null && lastSource.equals(meta)) {
        Logger.log(StringDecoder2.timer(new byte[]{}, 157), new Object[0]);
        return cachedResult;
      }
      if (context == null || StringUtil.isEmpty(meta)) {
        return out;
      }
      // parseAppMap drops entries that are empty, do not split into exactly two pieces, or have a
      // non-numeric id.
      Map<Integer, String> map = parseAppMap(meta.split(StringDecoder2.timer(new byte[]{}, 45)));
      out = buildIdString(context, map);
      cachedResult = out;
      lastSource = meta;
    } catch (Throwable e) {
      out = "";
    }
    return out;
  }

  @SuppressLint({"UseSparseArrays"})
  private static Map<Integer, String> parseAppMap(String[] parts) {
    HashMap<Integer, String> out = new HashMap<>();
    for (String packageInfo : parts) {
      if (!StringUtil.isEmpty(packageInfo)) {
        // A piece with the separator twice splits into three parts and is skipped; a repeated id
        // keeps the last package seen.
        String[] info = packageInfo.split(StringDecoder.decode(new byte[]{-26}, 220));
        if (info.length == 2)
          try {
            int id = Integer.parseInt(info[0]);
            String pkg = info[1];
            out.put(Integer.valueOf(id), pkg);
          } catch (Throwable e) {
            continue;
          }
      }
    }
    return out;
  }

  private static String buildIdString(Context context, Map<Integer, String> map) {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = map.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      if (ApkStateChecker.instance.isInstalled(context, (String) entry.getValue())) {
        builder.append(StringDecoder.decode(new byte[]{30}, 50)).append(entry.getKey());
      }
    }

    // Every installed id is preceded by a separator, so the first character is cut off; with no
    // installed ids the result is empty. The order follows HashMap iteration, not the setting
    // order.
    return builder.length() > 1 ? builder.substring(1) : "";
  }
}
