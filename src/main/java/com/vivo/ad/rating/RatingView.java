/*
 * Draws a horizontal row of star images for a rating, loading empty, half and full star bitmaps
 * from assets and adding one ImageView per star. Each rating change clears and rebuilds the row;
 * star size and the first-star flag reach the child views only at that rebuild, because init
 * already built the row once. onMeasure sizes the view from star dimensions rather than from its
 * children.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import obfuscation.strings.decoder.core.runtime.StringDecoder;
import obfuscation.strings.decoder.core.runtime.StringDecoder2;

public class RatingView extends LinearLayout {

    private int starCount;
    private int starWidth;
    private int starHeight;
    private Bitmap emptyStar;
    private Bitmap halfStar;
    private Bitmap fullStar;
    private float rating;

    private int starMargin;

    /**
     * 第一个星星不需要偏移
     */
    private boolean firstStarNoMargin = false;

    /**
     * 设置评星每个星星的大小
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            // Width and height are taken as dp and converted to pixels; non-positive values keep
            // the current size, and existing stars keep their old layout params until setRating
            // rebuilds them.
            starWidth = DensityUtils.dp2px(getContext(), width);
            starHeight = DensityUtils.dp2px(getContext(), height);
        }
        requestLayout();
    }

    /**
     * 控制测量的大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Counts one margin between each pair of stars plus 10 extra pixels; five 20px stars with
        // a 6px margin give 5*20+4*6+10 = 134.
        int w = starWidth * starCount + (starCount - 1) * starMargin + 10;
        int h = starHeight;
        setMeasuredDimension(w, h);
    }

    /**
     * 是否第一个星星不需要偏移
     */
    public void setFirstNoMargin(boolean noLeft) {
        this.firstStarNoMargin = noLeft;
    }

    /**
     * 设置评分，限制在4到星星数量之间，并重新生成星星
     */
    public void setRating(float rating) {
        // Values above starCount are capped and anything below 4 is raised to 4, so with five
        // stars a rating of 2.5 draws as 4.0.
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4.0f;
        } else {
            this.rating = rating;
        }
        // Clearing first keeps the row at exactly starCount views; without it each call would
        // append another full set.
        removeAllViews();
        populateStars(getContext());
    }

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        emptyStar = AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 23));
        fullStar = AssetsTool.getBitmap(context, StringDecoder2.decode(new byte[]{}, 45));
        halfStar = AssetsTool.getBitmap(context, StringDecoder2.decode(new byte[]{}, 39));

        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();

        starCount = 5;
        rating = 5.0f;
        starMargin = DensityUtils.dp2px(context, 3.0f);
        populateStars(getContext());
    }

    /**
     * dynamically adds as many views as there are stars and sets
     * their states according to the rating value provided
     */
    private void populateStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (starWidth, starHeight);
            if (!firstStarNoMargin || i > 0) {
                lp.leftMargin = starMargin;
            }
            // The thresholds split the rating's fraction per star: with rating 4.5 the fifth star
            // (i=4) is half, with 4.2 it is empty, and with 4.8 or 5.0 it reaches the final branch
            // and is full.
            if (rating > (i + 1)) {//设置满星
                view.setImageBitmap(fullStar);
            } else if (rating < (i + 0.3f)) {//设置空星
                view.setImageBitmap(emptyStar);
            } else if (rating >= (i + 0.3f) && rating <= (i + 0.7f)) {//设置半星
                view.setImageBitmap(halfStar);
            } else {//设置满星
                view.setImageBitmap(fullStar);
            }
            addView(view, lp);
        }
    }
}
