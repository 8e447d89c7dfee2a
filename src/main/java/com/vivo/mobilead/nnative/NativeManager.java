package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

/** Tells which click area of an ad a clicked view is (by the S*View marker it carries). */
public class NativeManager {
    /**
     * One shared instance, which holds no state.
     */
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager from() {
        return INSTANCE;
    }

    /** The click area of the view, or 0 when it carries no area marker. */
    public int getArea(View view) {
        // The checks run in this order, so a view carrying several markers reports the first
        // match. For example, a view with both S1View and S14View gives 1.
        if (view instanceof S1View) return 1;
        if (view instanceof S2View) return 2;
        if (view instanceof S3View) return 3;
        if (view instanceof S4View) return 4;
        if (view instanceof S5View) return 5;
        if (view instanceof S6View) return 6;
        if (view instanceof S7View) return 7;
        if (view instanceof S8View) return 8;
        if (view instanceof S9View) return 9;
        if (view instanceof S14View) return 14;
        // Area 0 means the view is not an ad area, so handlerJump returns false for it.
        return 0;
    }

    /** Whether a click on this view may go straight to the app store (any marked ad area may). */
    public boolean handlerJump(View view) {
        return getArea(view) != 0;
    }
}
