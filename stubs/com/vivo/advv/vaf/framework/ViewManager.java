// Stand-in for the vendored VirtualView library's ViewManager (only the rp unit conversion is used).
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

public class ViewManager {
    private static final int RP_BASE_WIDTH = 750;
    private final VafContext mContext;

    public ViewManager(VafContext context) {
        mContext = context;
    }

    public int rp2px(double rp) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return (int) (rp * screenWidth / RP_BASE_WIDTH + 0.5);
    }
}
