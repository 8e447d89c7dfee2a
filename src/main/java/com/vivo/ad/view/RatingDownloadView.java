/*
 * Draws a horizontal row of five rating stars followed by a small divider, a one-line download
 * label and a 9 dp arrow icon. initView loads the empty, full and half star bitmaps before calling
 * initRating, so every star view starts with the empty bitmap. setRating then swaps bitmaps on
 * those existing star views, and setDownloadStr sets the label text. Both work only on views
 * created during construction.
 */
package com.vivo.ad.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import encoded.strings.core.lookup.impl.StringLookupAlt;
import encoded.strings.core.lookup.impl.StringLookup;

public class RatingDownloadView extends LinearLayout {
    /**
     * Gap in dp placed before each star; initView converts it to pixels and stores it in
     * mRatingDivider.
     */
    private static final int RATING_DIVIDER = 3;
    private static final int DEFAULT_RATING_COUNT = 5;
    private static final int DEFAULT_RATING_SELECTED_COUNT = 5;
    private int mRatingCount;
    private int mRatingDivider;
    private Bitmap mFullRatingBitmap;
    private Bitmap mHalfRatingBitmap;
    private Bitmap mRatingBitmap;
    private float mSelectedRatingCount;
    /**
     * Sized by DEFAULT_RATING_COUNT, while initRating and setRating index it by mRatingCount.
     * initView sets the two to the same value, and they must stay equal or both methods run past
     * the array.
     */
    private ImageView[] mRatingStars = new ImageView[DEFAULT_RATING_COUNT];
    private TextView mDownloadText;

    public RatingDownloadView(Context context) {
        super(context);
        initView(context);
    }

    public RatingDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatingDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingDownloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Loaded before initRating runs, because each new star copies mRatingBitmap at creation.
        mRatingBitmap = AssetsTool.getBitmap(context, StringLookup.decode(new byte[]{}, 121));
        mFullRatingBitmap = AssetsTool.getBitmap(context, StringLookup.decode(new byte[]{}, 184));
        mHalfRatingBitmap = AssetsTool.getBitmap(context, StringLookup.decode(new byte[]{}, 233));

        mRatingCount = DEFAULT_RATING_COUNT;
        mSelectedRatingCount = DEFAULT_RATING_SELECTED_COUNT;
        mRatingDivider = DensityUtils.dip2px(context, RATING_DIVIDER);

        // Children end up ordered as stars 0 to 4, splitter 5, download text 6 and arrow 7.
        initRating(getContext());
        ImageView splitter = new ImageView(context);
        splitter.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 165)));
        splitter.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams splitterParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 6));
        splitterParams.setMargins(DensityUtils.dip2px(context, 6), 0, DensityUtils.dip2px(context, 6), 0);
        addView(splitter, splitterParams);

        mDownloadText = new TextView(context);
        mDownloadText.setTextColor(Color.parseColor(StringLookup.decode(new byte[]{}, 67)));
        mDownloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        mDownloadText.setSingleLine();
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mDownloadText, textParams);

        ImageView arrow = new ImageView(context);
        arrow.setScaleType(ImageView.ScaleType.FIT_XY);
        arrow.setImageDrawable(AssetsTool.getDrawable(context, StringLookupAlt.decode(new byte[]{}, 38)));
        int arrowMargin = DensityUtils.dip2px(context, 2);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 9), DensityUtils.dip2px(context, 9));
        arrowParams.setMargins(arrowMargin, arrowMargin, arrowMargin, arrowMargin);
        addView(arrow, arrowParams);
    }

    /**
     * Each star is 12 by 11 dp with a left margin of mRatingDivider, including the first star, so
     * the row starts with a 3 dp gap.
     */
    private void initRating(Context context) {
        for (int i = 0; i < mRatingCount; i++) {
            ImageView star = new ImageView(context);
            star.setImageBitmap(mRatingBitmap);
            star.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 11));
            layoutParams.leftMargin = mRatingDivider;
            mRatingStars[i] = star;
            addView(star, layoutParams);
        }
    }

    public void setDownloadStr(String downloadStr) {
        mDownloadText.setText(downloadStr);
    }

    /**
     * Ratings above mRatingCount are clamped to it. Full bitmaps fill stars 0 to floor(rating)
     * minus 1, and only the next star is chosen by the fraction. Stars after that one keep
     * whatever bitmap they already show. Example: 7 is clamped to 5, which gives five full stars
     * and skips the fraction step.
     */
    public void setRating(float rating) {
        if (rating > mRatingCount) {
            mSelectedRatingCount = mRatingCount;
        } else {
            mSelectedRatingCount = rating;
        }

        int fullStars = (int) Math.floor(mSelectedRatingCount);
        for (int i = 0; i < fullStars; i++) {
            mRatingStars[i].setImageBitmap(mFullRatingBitmap);
        }
        // The star after the full ones is empty, half or full depending on the fraction
        if (fullStars < mRatingCount) {
            float decimal = mSelectedRatingCount - fullStars;
            if (decimal < 0.3f) {
                mRatingStars[fullStars].setImageBitmap(mRatingBitmap);
            } else if (decimal >= 0.3f && decimal < 0.7f) {
                mRatingStars[fullStars].setImageBitmap(mHalfRatingBitmap);
            } else {
                mRatingStars[fullStars].setImageBitmap(mFullRatingBitmap);
            }
        }
    }

}
