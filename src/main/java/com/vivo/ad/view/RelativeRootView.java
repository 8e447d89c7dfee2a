package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;

/** Root RelativeLayout of an ad view that reports clicks with the touch point, as ClickRelativeLayout does. */
public class RelativeRootView extends ClickRelativeLayout {

    /**
     * Adds nothing to ClickRelativeLayout; the constructors only pass their arguments on, so the
     * view can be built from code or inflated from XML.
     */
    public RelativeRootView(Context context) {
        super(context);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
