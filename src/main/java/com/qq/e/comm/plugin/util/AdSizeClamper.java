/*
 * Turns a requested ADSize into a concrete width and height in dp, bounded by the screen size.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import strings.encoded.text.codec.impl.StringDecoder2;

public class AdSizeClamper {

    /**
     * 根据ADSize中给定的信息，结合屏幕尺寸的限制，计算信息流广告的宽、高
     */
    public static Pair<Integer, Integer> clampSize(ADSize adSize, Context context) {
        // Width -1 and height -2 are the only non-positive values accepted silently; other
        // non-positive values are logged but still go through the same computation.
        if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
            GDTLogger.w(StringDecoder2.decode(new byte[]{}, 137), null);
        }
        if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
            GDTLogger.w(StringDecoder2.decode(new byte[]{}, 118), null);
        }
        int maxWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));
        int maxHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));
        // Any non-positive width, including -1, fills the screen width, and any negative height,
        // including -2, becomes 0.
        int actWidth = adSize.getWidth() <= 0 ? maxWidth : adSize.getWidth();
        int actHeight = Math.max(adSize.getHeight(), 0);
        if (actWidth > maxWidth) {
            actWidth = maxWidth;
        }
        // Example: on a 360x640 dp screen, width -1 and height 800 give (360, 640).
        if (actHeight > maxHeight) {
            actHeight = maxHeight;
        }
        return new Pair<>(actWidth, actHeight);
    }
}
