/*
 * Debounces clicks: a click reaches onThreadholdClick only when at least threshold ms have passed
 * since the last click that got through, 500 ms by default.
 */
package com.vivo.mobilead.listener;

import android.view.View;

/** A click listener that ignores repeated clicks within a short threshold. */
public abstract class ThresholdClickListener implements View.OnClickListener {
    private static final long DEFAULT_THRESHOLD = 500L;
    private final long threshold;
    private long lastClickTime;

    public ThresholdClickListener() {
        this(DEFAULT_THRESHOLD);
    }

    public ThresholdClickListener(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Example with 500: clicks at 1000 and 1300 ms let only the first through; a click at 1500
        // passes, since 500 is not less than 500.
        if (now - lastClickTime < threshold) {
            return;
        }
        lastClickTime = now;
        onThreadholdClick(v);
    }

    public abstract void onThreadholdClick(View view);
}
