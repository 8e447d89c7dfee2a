/*
 * Caches the first valid real display size. Until one is read, each call with a context tries
 * again; a null context or a failure returns whatever is cached, which may be null.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.ad.model.RealSize;

/** The real (full, with system bars) screen size, read once from the default display. */
public class ScreenSizeManager {
    private static final ScreenSizeManager INSTANCE = new ScreenSizeManager();
    private volatile RealSize realSize;

    public static ScreenSizeManager getInstance() {
        return INSTANCE;
    }

    public RealSize getRealSize(Context context) {
        if (realSize == null && context != null) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                // getRealMetrics includes the areas under the system bars; a zero width or height
                // is not cached, so a later call can try again.
                wm.getDefaultDisplay().getRealMetrics(metrics);
                if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
                    realSize = new RealSize(metrics.widthPixels, metrics.heightPixels);
                }
            } catch (Exception ignored) {
            }
        }
        return realSize;
    }
}
