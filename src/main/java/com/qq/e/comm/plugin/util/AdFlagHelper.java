/*
 * Builds integer bit masks for ad requests from per-placement settings, global settings, screen
 * orientation and ad type. buildFlags and getFlags both start from buildPlacementFlags and OR more
 * bits onto it. getFlags sets 0x40 and 0x800 without conditions, while buildFlags tests for each
 * of them.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.adcore.AdLoadParams;
import com.qq.e.comm.plugin.ad.AdPlacementType;
import com.qq.e.comm.plugin.splash.SplashUtil;

import java.util.HashSet;

import strings.codec.codec.text.text.StringDecoder;
import strings.codec.codec.text.text.StringDecoder2;

public class AdFlagHelper {

  /**
   * Filled on the first isAllowedType call and never rebuilt afterwards, even if it stayed empty
   * or partial.
   */
  private static HashSet<Integer> typeIds;

  public static int buildFlags(AdLoadParams adInfo) {
    int pf = buildPlacementFlags(adInfo.getPlacementId());
    // Bit 1 needs the gate setting (default 1) plus either this forcing setting equal to 1
    // (default 0) or a matching orientation string.
    boolean forced = GDTADManager.getInstance().getSM()
        .getInteger(StringDecoder2.decode(new byte[]{}, 103), 0) == 1;
    if (GDTADManager.getInstance().getSM()
        .getInteger(StringDecoder.decode(new byte[]{}, 246), 1) == 1 && (forced || StringDecoder
        .decode(new byte[]{}, 126).equals(
        GDTADManager.getInstance().getDeviceStatus().getScreenOrientation()))) {
      pf |= 1;
    }
    if (adInfo.hasExtraFlag()) {
      pf |= 2;
    }

    if (isAllowedType(adInfo.getAdType())) {
      pf |= 0x40;
    }

    if (SplashUtil.isSupported(adInfo)) {
      pf |= 0x800;
    }
    return pf;
  }

  private static int buildPlacementFlags(String placementId) {
    // The two bases differ only in bit 0x80 (188 is 0xBC, 60 is 0x3C). Without 0x1000, an enabled
    // placement gives 188|0x600|0x2000 = 9916, otherwise 9788.
    int pf = isPlacementEnabled(placementId) ? 188 : 60;
    pf |= 0x200 | 0x400;
    if (com.qq.e.comm.plugin.intersitial3.Interstitial3Util.isEnabled(placementId)) {
      pf |= 0x1000;
    }
    return pf | 0x2000;
  }

  private static boolean isAllowedType(int type) {
    if (typeIds == null) {
      typeIds = new HashSet<Integer>();
      try {
        String temp = GDTADManager.getInstance().getSM()
            .getString(StringDecoder.decode(new byte[]{}, 34),
                StringDecoder.decode(new byte[]{}, 163));
        // Parsing stops at the first entry that Integer.parseInt rejects, and ids added before it
        // stay.
        String[] ts = temp.split(StringDecoder2.decode(new byte[]{}, 213));

        for (String t : ts) {
          typeIds.add(Integer.parseInt(t));
        }

      } catch (final Exception e) {
        Logger.log(e.getMessage(), e);
      }
    }
    // The six types below pass whether or not the setting lists them.
    if (!typeIds.isEmpty() && typeIds.contains(type)) {
      //包含则放过
      return true;
    } else if (type == AdPlacementType.EXPRESS2.getCode()
        || type == AdPlacementType.NATIVEUNIFIEDAD.getCode()
        || type == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode()
        || type == AdPlacementType.INTERSTITIAL3_FULL.getCode()
        || type == AdPlacementType.REWARDVIDEOAD.getCode()
        || type == AdPlacementType.REWARDVIDEOAD2.getCode()) {
      //必须放过
      return true;
    } else {
      //不能放过
      return false;
    }

  }

  public static int getFlags(String placementId) {
    int pf = buildPlacementFlags(placementId);
    // The orientation match alone sets bit 1 here, and bit 2 is never set.
    if (StringDecoder2.decode(new byte[]{}, 215).equals(
        GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
      pf |= 1;
    }
    return pf | 0x40 | 0x800;
  }

  private static boolean isPlacementEnabled(String placementId) {
    // A placement with no stored value defaults to 1 and counts as enabled.
    return 1 == GDTADManager.getInstance().getSM()
        .getIntegerForPlacement(StringDecoder2.decode(new byte[]{}, 168), placementId, 1);
  }
}
