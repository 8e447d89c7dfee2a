package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A FrameLayout that keeps a width:height ratio. HORIZONTAL (the default) takes the width it is given and
 * derives the height; VERTICAL takes the height and derives the width. A ratio of 0 or less turns it off.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    private float ratio;
    /**
     * Any value other than VERTICAL is measured as HORIZONTAL.
     */
    private int orientation = LinearLayout.HORIZONTAL;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Width divided by height. */
    public void setRatio(float ratio) {
        // Lays out again only on a real change, so repeating the same value costs nothing.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    /** The ratio in force (width divided by height), as the templates log it. */
    public float decode() {
        return ratio;
    }

    /** LinearLayout.HORIZONTAL or LinearLayout.VERTICAL: which side is given. */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This also keeps the division below from ever seeing a zero ratio.
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The given mode is dropped and both sides become EXACTLY; height 400 at ratio 1.5
            // gives width 600.
            int width = Math.round(height * ratio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 900 at ratio 1.5 gives height 600, rounded to the nearest pixel.
            int height = Math.round(width / ratio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
