package com.vivo.ad.view.util;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * The touch point and click report of the ad views that keep where they were last touched: the views keep the
 * point in their own fields (their subclasses read them) and hand the rest on to this.
 */
public final class TouchClickHelper {
    private TouchClickHelper() {
    }

    /** Whether the touch gives the point a click is reported with: a press or a release. */
    public static boolean isTouchPoint(MotionEvent event) {
        // Compares getAction, not the masked action, so a second finger's press or release
        // (carrying a pointer index) never matches.
        return event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP;
    }

    /** Reports a click of the view at the touch point to the listener, if there is one. */
    public static void reportClick(OnADWidgetItemClickListener listener, View view, int rawX, int rawY, int x, int y, boolean btnClick) {
        if (listener != null) {
            listener.onClick(view, Analysis.defaultInit(rawX, rawY, x, y, btnClick, Constants.TriggerAction.CLICK).setNative(view));
        }
    }
}
