package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

/** The view of one native express ad handed to the media; each one carries its own id. */
public class VivoNativeExpressView extends FrameLayout {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /**
     * Ids start at 1. Since the counter is static and atomic, no two views in the process share
     * one, even across threads.
     */
    private final int adId = NEXT_ID.getAndIncrement();

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    public int getAdId() {
        return adId;
    }
}
