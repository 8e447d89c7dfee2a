package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.ShakeData;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Click, shake and slide on the interactive widgets of a template-built (dynamic) ad. */
public interface DynamicInteractionListener {
    void onClick(ViewBase view, boolean autoDownload, String clickArea, int rawX, int rawY, int x, int y);

    void onShake(ViewBase view, ShakeData data, boolean autoDownload);

    /**
     * direction is 1 or -1 and distance is px from the touch-down point. raw coordinates are on
     * the screen; x and y are relative to the view.
     */
    void onSlide(ViewBase view, boolean autoDownload, String clickArea, int direction, double distance,
                 int rawX, int rawY, int x, int y);
}
