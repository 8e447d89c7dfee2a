/*
 * Draws a horizontal row of star images for a rating value. Construction loads three bitmaps,
 * sizes each star from the empty-star bitmap and builds five stars, all shown full. setRating
 * clamps the value and rebuilds the row, and onMeasure sizes the bar from the same width, count
 * and spacing fields.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import guard.core.core.strings.strings.StringDecoder;
import guard.core.core.strings.strings.ByteArrayStringDecoder;

public class VivoRatingBar extends LinearLayout {

    private static final int RATING_DIVIDER = 3;
    private static final int DEFAULT_RATING_COUNT = 5;
    private static final int DEFAULT_RATING_SELECTED_COUNT = 5;
    /**
     * When true, the first star gets no left margin; this only takes effect the next time the
     * stars are built, such as on setRating.
     */
    private boolean mFirstNoMargin = false;

    private Bitmap mRatingBitmap;
    private Bitmap mFullRatingBitmap;
    private Bitmap mHalfRatingBitmap;
    /**
     * Fractional rating compared against each star's index in initRating; setRating keeps it
     * between 4 and mRatingCount.
     */
    private float mSelectedRatingCount;
    private int mRatingCount;
    private int mRatingWidth;
    private int mRatingHeight;
    private int mRatingDivider;

    public VivoRatingBar(Context context) {
        this(context, null);
    }

    public VivoRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoRatingBar(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initRating(Context context) {
        for (int i = 0; i < mRatingCount; i++) {
            ImageView iv = new ImageView(context);
            LayoutParams lp = new LayoutParams(mRatingWidth, mRatingHeight);
            if (!mFirstNoMargin || i > 0) {
                lp.leftMargin = mRatingDivider;
            }
            // For 0-based star i, a rating above i+1 is full, below i+0.3 empty, within
            // i+0.3..i+0.7 half, and above i+0.7 full; e.g. 4.5 gives stars 0-3 full and star 4
            // half.
            if (mSelectedRatingCount > (i + 1)) {
                iv.setImageBitmap(mFullRatingBitmap);
            } else if (mSelectedRatingCount < (i + 0.3f)) {
                iv.setImageBitmap(mRatingBitmap);
            } else if (mSelectedRatingCount >= (i + 0.3f)
                    && mSelectedRatingCount <= (i + 0.7f)) {
                iv.setImageBitmap(mHalfRatingBitmap);
            } else {
                iv.setImageBitmap(mFullRatingBitmap);
            }

            addView(iv, lp);
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mRatingBitmap = AssetsTool.getBitmap(context,StringDecoder.decode(new byte[]{}, 110));
        mFullRatingBitmap = AssetsTool.getBitmap(context,ByteArrayStringDecoder.decode(new byte[]{}, 231));
        mHalfRatingBitmap = AssetsTool.getBitmap(context,StringDecoder.decode(new byte[]{}, 231));
        // Star width and height default to the empty-star bitmap's own pixel size.
        mRatingWidth = mRatingBitmap.getWidth();
        mRatingHeight = mRatingBitmap.getHeight();
        mRatingCount = DEFAULT_RATING_COUNT;
        mSelectedRatingCount = DEFAULT_RATING_SELECTED_COUNT;
        // Gap between stars, converted from dp to pixels.
        mRatingDivider = DensityUtils.dip2px(context, RATING_DIVIDER);

        initRating(getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is the stars plus the gaps between them plus 10; e.g. 5 stars of 20 px with 6 px
        // gaps give 100 + 24 + 10 = 134.
        setMeasuredDimension(mRatingWidth * mRatingCount
                + ((mRatingCount - 1) * mRatingDivider) + 10, mRatingHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.mFirstNoMargin = firstNoMargin;
    }

    public void setRating(float rating) {

        // Ratings above the star count clamp to it and ratings below 4 are raised to 4.
        if (rating > mRatingCount) {
            this.mSelectedRatingCount = mRatingCount;
        } else if (rating < 4) {
            this.mSelectedRatingCount = 4;
        } else {
            this.mSelectedRatingCount = rating;
        }
        // Old stars are removed first; otherwise the rebuild would append a second row.
        removeAllViews();
        initRating(getContext());
    }

    public void setRatingSize(int width, int height) {

        // Non-positive sizes are ignored; accepted values are in dp and converted to pixels.
        if (width > 0 && height > 0) {
            this.mRatingWidth = DensityUtils.dip2px(getContext(), width);
            this.mRatingHeight = DensityUtils.dip2px(getContext(), height);
        }

        requestLayout();
    }
}
