package com.vivo.mobilead.splash;

import android.content.Context;
import android.widget.FrameLayout;

/** The bottom bar of a splash screen; holds the app info or a view the app supplies. */
public class CustomSplashBottomView extends FrameLayout {
    /**
     * No behaviour beyond FrameLayout; the caller adds the content.
     */
    public CustomSplashBottomView(Context context) {
        super(context);
    }
}
