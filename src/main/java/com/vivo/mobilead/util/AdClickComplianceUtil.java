/*
 * Decides whether a tap on an ad region may proceed, using a bit mask from the ad's configuration
 * in which bit N, counted from 1, enables area N. Each per-area check goes through commonClick,
 * which reads the mask via getBit when a config exists and otherwise returns a default that is
 * usually true but false for some ad types. isAreaClickView and isInterceptClickView take an area
 * code, from an Analysis or a view tag, route it to one of four checks (areas 8, 7, 1, 3) and
 * report true only when that area is blocked.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.Analysis;

import protect.strings.strings.codec.codec.StringDecoder;

import debug.log.DebugLog;

public class AdClickComplianceUtil {
    private static final String TAG = null;

    /**
     * A missing item or config defaults to clickable.
     */
    private static boolean commonClick(ADItemData adItemData, int area) {
        return commonClick(adItemData, area, true);
    }

    /**
     * When a config exists the default is ignored and only the mask decides.
     */
    private static boolean commonClick(ADItemData adItemData, int area, boolean defaultEnableClick) {
        if (adItemData != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            if (adConfig != null) {
                return isEnableClick(adConfig.getClickableCtl(), area);
            }
        }
        return defaultEnableClick;
    }

    // 取num的第offset位（从1开始计数）
    private static int getBit(int num, int offset) {
        // Logs the mask in binary together with the offset before the bit is taken.
        DebugLog.d(StringDecoder.decode(new byte[]{}, 160), Integer.toBinaryString(num) + StringDecoder.decode(new byte[]{}, 81) + offset);
        // Subtraction binds tighter than shift, so this is num >> (offset - 1); for num 128
        // (binary 10000000) offset 8 gives 1 and offset 1 gives 0.
        return (num >> offset - 1) & 1;
    }

    /**
     * 跳转区域为已处理的区域且不可点击时返回true，其余情况返回false
     */
    public static boolean isAreaClickView(Analysis analysis, ADItemData itemData) {
        if (analysis != null) {
            boolean isEnable = true;
            if (analysis.area == 8) {
                isEnable = isAreaClickable(itemData);
            } else if (analysis.area == 7) {
                isEnable = isVideoClickable(itemData);
            } else if (analysis.area == 1) {
                isEnable = isBannerClickable(itemData);
            } else if (analysis.area == 3) {
                isEnable = isEndingCardClickable(itemData);
            } else {
                // Area codes other than 8, 7, 1 and 3 are never reported as blocked.
                return false;
            }
            return !isEnable;
        }
        return false;
    }

    public static boolean isAreaClickable(ADItemData adItemData) {
        // Without a config, ad type 2 is treated as not clickable in area 8 instead of the usual
        // default of true.
        if (adItemData != null && adItemData.getAdType() == 2) {
            return commonClick(adItemData, 8, false);
        }
        return commonClick(adItemData, 8);
    }

    public static boolean isBannerClickable(ADItemData adItemData) {
        return commonClick(adItemData, 1);
    }

    /**
     * Area N tests bit N counting from 1; for example clickCtl 5 (binary 101) enables areas 1 and
     * 3 but not area 2.
     */
    public static boolean isEnableClick(int clickCtl, int area) {
        int flag = getBit(clickCtl, area);
        return flag != 0;
    }

    public static boolean isEndingCardClickable(ADItemData adItemData) {
        return commonClick(adItemData, 3);
    }

    public static boolean isInterceptClickView(View view, ADItemData itemData) {
        // Only views tagged with an Integer area code are checked; any other tag leaves the click
        // alone.
        if (view != null && view.getTag() instanceof Integer) {
            boolean isEnable = true;
            Integer area = (Integer) view.getTag();
            if (area == 8) {
                isEnable = isAreaClickable(itemData);
            } else if (area == 7) {
                isEnable = isVideoClickable(itemData);
            } else if (area == 1) {
                isEnable = isBannerClickable(itemData);
            } else if (area == 3) {
                isEnable = isEndingCardClickable(itemData);
            } else {
                return false;
            }
            return !isEnable;
        }
        return false;
    }

    public static boolean isVideoClickable(ADItemData adItemData) {
        if (adItemData != null) {
            boolean video = false;
            boolean interactive = false;
            // Without a config, a type 4 ad that has a video, or any type 9 ad, defaults to not
            // clickable in area 7.
            if (adItemData.getAdType() == 4 && adItemData.getVideo() != null) {
                video = true;
            }
            if (adItemData.getAdType() == 9) {
                interactive = true;
            }
            if (video || interactive) {
                return commonClick(adItemData, 7, false);
            }
        }
        return commonClick(adItemData, 7);
    }
}
