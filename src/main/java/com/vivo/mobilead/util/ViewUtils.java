package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** View helpers for ad views built in code. */
public class ViewUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The view's position on screen. */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The view's width and height. */
    public static int[] getSize(View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /** A transparent background for ad dialogs' windows. */
    public static Drawable dynamicDrawable(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
