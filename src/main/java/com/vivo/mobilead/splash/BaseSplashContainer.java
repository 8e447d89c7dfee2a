package com.vivo.mobilead.splash;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** A splash screen layout: the area the ad goes into and a bottom area for the app's own branding. */
public abstract class BaseSplashContainer extends LinearLayout {
    public BaseSplashContainer(Context context) {
        super(context);
    }

    /**
     * Subclasses decide the layout. The ad goes into this view, and the app's branding goes into
     * getBottomContainer.
     */
    public abstract RelativeLayout getContainerView();

    public abstract FrameLayout getBottomContainer();
}
