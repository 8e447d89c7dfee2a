/*
 * Builds an error panel in code: an image, a white description line and a white retry text with a
 * drawable background, stacked vertically and centred. Every constructor chains to the
 * three-argument one, which calls initView once, so all three children exist before a caller
 * attaches a retry listener through setReryClickListener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import obfuscation.runtime.support.strings.StringDecoder.StringLookupAlt;
import obfuscation.runtime.support.strings.StringDecoder.StringLookup;

public class H5ErrorView extends LinearLayout {

    private ImageView mIvError;

    private TextView mTvErrorDesc;

    private TextView mTvErrorRetry;

    public H5ErrorView(Context context) {
        this(context, null);
    }

    public H5ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and initView runs only after super so setOrientation and addView
     * act on a ready LinearLayout.
     */
    public H5ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIvError = new ImageView(context);
        mTvErrorDesc = new TextView(context);
        mTvErrorRetry = new TextView(context);
        mIvError.setImageBitmap(AssetsTool.getBitmap(context, StringLookupAlt.decode(new byte[]{}, 128)));
        // Sizes are given in dp and converted to pixels, so at density 2.0 the 65 by 70 dp image
        // becomes about 130 by 140 px.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 65f), DensityUtils.dip2px(context, 70f));
        mTvErrorDesc.setText(StringLookupAlt.decode(new byte[]{}, 26));
        mTvErrorDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mTvErrorDesc.setTextColor(Color.WHITE);

        LayoutParams descPara = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descPara.topMargin = DensityUtils.dip2px(context, 30f);
        mTvErrorRetry.setText(StringLookupAlt.decode(new byte[]{}, 12));
        mTvErrorRetry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        mTvErrorRetry.setTextColor(Color.WHITE);
        mTvErrorRetry.setBackground(DynamicUtil.getDynamicDrawable(context, 20.67f, StringLookup.decode(new byte[]{},232)));
        // The horizontal padding is much wider than the vertical padding, so the retry text shows
        // as a wide button whatever its text length.
        int padding = DensityUtils.dip2px(context, 12.67f);
        int padding_h = DensityUtils.dip2px(context, 69.71f);
        mTvErrorRetry.setPadding(padding_h, padding, padding_h, padding);
        LayoutParams retryPara = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryPara.topMargin = DensityUtils.dip2px(context, 20f);

        // The order of the addView calls sets the on-screen order from top to bottom.
        addView(mIvError, layoutParams);
        addView(mTvErrorDesc, descPara);
        addView(mTvErrorRetry, retryPara);
    }

    /**
     * Each call replaces any earlier listener. The null check never fails after construction,
     * because initView always sets mTvErrorRetry.
     */
    public void setReryClickListener(View.OnClickListener listener) {
        if (mTvErrorRetry != null) {
            mTvErrorRetry.setOnClickListener(listener);
        }
    }
}
