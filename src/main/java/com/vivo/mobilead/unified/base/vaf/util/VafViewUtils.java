/*
 * Helper methods for virtual-view ads. They parse a bracketed four-value padding string into an
 * AdPadding and turn values into pixels through the context's ViewManager. They also read one
 * field from a view's JSON action parameter and pick default width and height pairs by template
 * id. getExpressWidthRatio uses getDefaultSize as a lower bound when it works out the share of
 * screen width an express ad takes.
 */
package com.vivo.mobilead.unified.base.vaf.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdPadding;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

import secure.strings.strings.codec.codec.StringDecoder;
import secure.strings.strings.codec.codec.StringDecoder2;

public final class VafViewUtils {

    public static AdPadding parseRectParams(VafContext vafContext, String value) {
        if (value != null) {
            value = value.trim();
            // The input must start and end with the two decoded delimiters. A null input skips
            // both the parsing and the log.
            if (value.startsWith(StringDecoder2.decode(new byte[0], 27)) && value.endsWith(StringDecoder.decode(new byte[0], 166))) {
                // This removes exactly one character from each end, so it assumes each delimiter
                // is a single character.
                value = value.substring(1, value.length() - 1);
                String[] values = value.split(StringDecoder.decode(new byte[0], 182));
                // Any count other than four is logged with that count, and the method returns
                // null.
                if (values.length != 4) {
                    String err = StringDecoder2.decode(new byte[0], 97) + values.length;
                    VVLog.e(StringDecoder.decode(new byte[0], 9), err);
                    return null;
                }
                float[] res = new float[values.length];
                int i;
                for (i = 0; i < values.length; i++) {
                    try {
                        // The first suffix keeps the number as written. The second suffix scales
                        // it with toPx. A bare number is treated as dp.
                        if (values[i].endsWith(StringDecoder.decode(new byte[0], 31))) {
                            res[i] = Float.parseFloat(values[i].substring(0, values[i].length() - StringDecoder.decode(new byte[0], 31).length()));
                        } else if (values[i].endsWith(StringDecoder2.decode(new byte[0], 2))) {
                            res[i] = toPx(vafContext, Float.parseFloat(values[i].substring(0, values[i].length() - StringDecoder2.decode(new byte[0], 2).length())));
                        } else {
                            res[i] = Utils.dp2px(Float.parseFloat(values[i]));
                        }
                    } catch (Exception e) {
                        // Breaking leaves i below values.length, so the check below fails and null
                        // is returned for the whole string.
                        break;
                    }
                }
                if (i == values.length) {
                    AdPadding rect = new AdPadding();
                    // The four values are read in the order top, right, bottom, left.
                    rect.setTop(res[0]);
                    rect.setRight(res[1]);
                    rect.setBottom(res[2]);
                    rect.setLeft(res[3]);
                    return rect;
                }
            } else {
                VVLog.e(StringDecoder.decode(new byte[0], 150), StringDecoder2.decode(new byte[0], 141));
            }
        }
        return null;

    }

    public static int toPx(VafContext context, double value) {
        if (context == null) {
            // With no context or view manager, the value is only cut to an int with no scaling, so
            // 12.7 becomes 12.
            return (int) value;
        }
        ViewManager viewManager = context.getViewManager();
        return viewManager != null ? viewManager.rp2px(value) : (int) value;
    }

    public static String getActionValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        // Two empty checks run, the Android one and the advv one. The action parameter must pass
        // both before it is parsed as JSON.
        if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            try {
                JSONObject jsonObject = new JSONObject(actionParam);
                String reporter = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 175), jsonObject);
                return reporter;
            } catch (Exception e) {
                // Malformed JSON gives an empty string, as do a null view and an empty parameter.
                return "";
            }
        } else {
            return "";
        }
    }

    public static int[] getDefaultSize(int wid) {
        // Unknown ids keep the 240 by 210 default, the same size as ids 5 and 6. Id 7 is the only
        // one taller than it is wide.
        int[] finalWH = {240, 210};
        switch(wid) {
            case 1:
                finalWH = new int[]{240, 173};
                break;
            case 2:
                finalWH = new int[]{240, 125};
                break;
            case 3:
            case 4:
                finalWH = new int[]{240, 100};
                break;
            case 5:
            case 6:
                finalWH = new int[]{240, 210};
                break;
            case 7:
                finalWH = new int[]{131, 292};
        }

        return finalWH;
    }

    public static float getExpressWidthRatio(AdParams adParams, Context context, int width) {
        if (adParams != null && context != null) {
            int screenWidth = DensityUtils.px2dp(context, DensityUtils.getScreenWidth(context));
            // A zero screen width returns 1 and so avoids dividing by zero.
            if (screenWidth == 0) {
                return 1.0F;
            } else {
                int defaultWidth = getDefaultSize(width)[0];
                int nativeWidth;
                if (adParams != null && adParams.getNativeExpressWidth() != -1) {
                    nativeWidth = adParams.getNativeExpressWidth();
                } else {
                    // A configured width of -1 means none was set, so 360 dp is used.
                    nativeWidth = 360;
                }

                // The screen cap is checked first and wins over the default-width floor. On a 200
                // dp screen with id 1, the width becomes 200 and the ratio is 1.0.
                if (nativeWidth > screenWidth) {
                    nativeWidth = screenWidth;
                } else if (nativeWidth < defaultWidth) {
                    nativeWidth = defaultWidth;
                }

                // For example, with a 392 dp screen, no configured width and id 1, the width is
                // 360 and the ratio is 360 / 392, about 0.918.
                return (float) nativeWidth / screenWidth;
            }
        } else {
            return 1.0F;
        }
    }
}
