/*
 * Two placement helpers: buildQueryParam joins a key and a value with a fixed separator through
 * StringUtils.join. isIdInPlacementList reads a per-placement setting string from the GDTADManager
 * settings, splits it, parses the parts as integers and tests whether the given id is among them.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import obfuscation.strings.runtime.decoder.core.StringDecoder;
import obfuscation.strings.runtime.decoder.core.StringDecoder2;

public class PlacementUtil {

  private static final String TAG = StringDecoder2.decode(new byte[]{},
                  168);

  public static String buildQueryParam(String key, String value) {
    return StringUtils.join(key, StringDecoder.decode(new byte[]{},
                    24),
            value);
  }

  /**
   * For example, if splitting yields the parts 3, x and 7, only 3 is collected before parsing
   * stops. In that case id 3 returns true and id 7 returns false.
   */
  public static boolean isIdInPlacementList(String posId, int id) {
    final String placementValue = GDTADManager.getInstance().getSM()
        .getStringForPlacement(StringDecoder2.decode(new byte[]{},
                        12),
                posId, StringDecoder2.decode(new byte[]{},
                        150));
      final String[] split = placementValue.split(StringDecoder.decode(new byte[]{-6},
                      214));
      final Set<Integer> hashSet = new HashSet<Integer>();
      // The first unparsable entry stops parsing; entries read so far are kept.
      try {
          for (String part : split) {
              hashSet.add(Integer.parseInt(part));
          }
      } catch (Exception e) {
          Logger.log(TAG, e.getMessage());
      }
    return hashSet.contains(id);
  }

}
