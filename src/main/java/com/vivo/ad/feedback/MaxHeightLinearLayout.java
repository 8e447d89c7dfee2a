/*
 * Caps the height the parent offers before normal LinearLayout measuring, so content taller than
 * the cap is measured against the cap.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** LinearLayout whose height never exceeds a maximum (in px); the feedback dialogs use it as their root. */
public class MaxHeightLinearLayout extends LinearLayout {
    private final int mMaxHeight;

    public MaxHeightLinearLayout(Context context, int maxHeight) {
        super(context);
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cap of zero or less turns the limit off.
        if (mMaxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            // An UNSPECIFIED spec would let it grow freely, so it is capped too; EXACTLY 2000 with
            // cap 1200 becomes AT_MOST 1200, which may end up shorter.
            if (mode == View.MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
