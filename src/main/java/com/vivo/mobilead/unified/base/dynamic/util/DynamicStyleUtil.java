package com.vivo.mobilead.unified.base.dynamic.util;

import android.text.TextUtils;

import com.vivo.ad.model.AreaSize;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

/** Helpers for the interactive widgets of template-built (dynamic) ads. */
public class DynamicStyleUtil {

    private DynamicStyleUtil() {
    }

    /** A template's zone attribute (a JSON area) scaled to this screen; null when it is absent or malformed. */
    public static AreaSize toAreaSize(VafContext context, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            AreaSize areaSize = new AreaSize(new JSONObject(value));
            // Without a context, the area keeps its unscaled values.
            if (context != null) {
                areaSize.setModules(DensityUtils.getModules(context.forViewConstruction()));
            }
            return areaSize;
        } catch (Exception e) {
            return null;
        }
    }

    /** The click-area tag the template gives a widget (its action parameter, else its action), for click reports. */
    public static String getClickArea(ViewBase view) {
        if (view == null) {
            return "";
        }
        // The action parameter wins when it is non-empty; the action is the fallback.
        String area = view.getActionParam();
        if (TextUtils.isEmpty(area)) {
            area = view.getAction();
        }
        // Never returns null; an empty string stands for no area.
        return area == null ? "" : area;
    }
}
