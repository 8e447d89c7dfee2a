/*
 * Picks an image address for an ad placement type and loads it into an ImageView. getAdTypeName
 * sorts the type into one of three groups, builds a settings key from that group's prefix and
 * reads it from the SM settings. When the setting is missing or empty it falls back to a built-in
 * value for the same group. loadImage passes the result to ImageLoader, while loadDefaultImage
 * loads one fixed address with no settings lookup.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdPlacementType;
import com.qq.e.comm.plugin.image.ImageLoader;

import guard.strings.strings.decoder.decoder.StringDecoder;
import guard.strings.strings.decoder.decoder.StringDecoder2;

public class AdImageHelper {

  /**
   * 根据广告类型获取图片，优先读取配置，配置为空时使用默认值
   */
  public static String getAdTypeName(AdPlacementType adType) {
    // The group prefix for the settings key; the fallback switch below uses the same three groups,
    // so a new placement type has to be added to both switches.
    String whichGDT;
    switch (adType) {
      case SPLASH:
      case UNIFIED_INTERSTITIAL:
        whichGDT = StringDecoder.tr(new byte[] {}, 100);
        break;
      case INTERSTITIAL3_FULL:
      case REWARDVIDEOAD2:
      case UNIFIED_INTERSTITIAL_FULLSCREEN:
      case REWARDVIDEOAD:
        whichGDT = StringDecoder.tr(new byte[] {}, 103);
        break;
      default:
        whichGDT = StringDecoder2.tr(new byte[] {}, 42);
        break;
    }
    String result = null;
    // If getSM returns null the settings read is skipped and result stays null, which sends
    // control into the fallback branch.
    SM sm = GDTADManager.getInstance().getSM();
    if (sm != null)
      result = sm.getString(whichGDT + StringDecoder2.tr(new byte[] {}, 187));
    // isEmpty is true for both null and "", so a blank setting also falls back to the built-in
    // value.
    if (TextUtils.isEmpty(result)) {
      switch (adType) {
        case SPLASH:
        case UNIFIED_INTERSTITIAL:
          result = StringDecoder2.tr(new byte[] {}, 100);
          break;
        case INTERSTITIAL3_FULL:
        case REWARDVIDEOAD2:
        case UNIFIED_INTERSTITIAL_FULLSCREEN:
        case REWARDVIDEOAD:
          result = StringDecoder.tr(new byte[] {}, 83);
          break;
        default:
          result = StringDecoder2.tr(new byte[] {}, 210);
          break;
      }
    }

    return result;
  }

  
  /**
   * 加载默认广告位图片
   */
  public static void loadDefaultImage(ImageView iv) {
    // The address is fixed and does not go through getAdTypeName or the settings.
    ImageLoader.getInstance().load(StringDecoder.tr(new byte[] {}, 177), iv);
  }

  /**
   * 加载广告位图片
   */
  public static void loadImage(ImageView iv, AdPlacementType adType) {
    String url = getAdTypeName(adType);
    // Skips the load when there is no view to fill or the resolved address is empty.
    if (iv != null && !TextUtils.isEmpty(url)) {
      ImageLoader.getInstance().load(url, iv);
    }
  }
}
