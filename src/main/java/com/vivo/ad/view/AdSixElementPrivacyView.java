/*
 * Shows one row of app details under an ad: download size, developer name and a
 * privacy-and-permission control, separated by thin vertical lines. setAdItemData always hands the
 * ad to the privacy control. When FiveElementCheckUtil accepts the data, it fills the size and
 * developer texts and shows the row; otherwise it hides the row. The developer text takes the
 * width left over by the other children and ends with an ellipsis when it does not fit.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;

import stringguard.text.text.codec.codec.StringDecoder;
import stringguard.text.text.codec.codec.ByteArrayStringDecoder;

public class AdSixElementPrivacyView extends LinearLayout {

    private TextView mTvSize;
    private TextView tvDeveloper;
    /**
     * initView creates one instance, then setBottomPrivacy assigns a second one, and only the
     * second is added to the row.
     */
    public PrivacyAndPermission mPrivacyAndPermission;
    private int mMaxWidth;//最大宽度

    private int realWidth;//实际宽度
    /**
     * Both shorter constructors chain to the three-argument one with null attrs and a zero style.
     */
    public AdSixElementPrivacyView(Context context) {
        this(context, null);
    }

    public AdSixElementPrivacyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Sets its own wrap-content params and only 6dp of top padding; a parent that adds this view
     * with explicit params replaces those params.
     */
    public AdSixElementPrivacyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxWidth = DensityUtils.dp2px(context,147F);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dip2px(getContext(), 6F);
        setPadding(0, padding, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);

        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        setBottomPrivacy(getContext());
    }

    /**
     * Children are added in display order: size, divider, developer, divider, privacy control. A
     * weight of 1 on the developer text lets it absorb the remaining width.
     */
    private void setBottomPrivacy(Context context) {
        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 9)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9F);
        addView(mTvSize);

        View divisionLine1 = new View(context);
        // Dividers are 1 by 8 dp, centered vertically, with 4dp margins on each side.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1F), DensityUtils.dip2px(context, 8F));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 4F);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 4F);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        divisionLine1.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 233)));
        addView(divisionLine1, layoutParams);

        LinearLayout.LayoutParams developerLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 45)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9F);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setLayoutParams(developerLayoutParams);
        addView(tvDeveloper);

        View divisionLine2 = new View(context);
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1F), DensityUtils.dip2px(context, 8F));
        linearLayoutParams2.leftMargin = DensityUtils.dip2px(context, 4F);
        linearLayoutParams2.rightMargin = DensityUtils.dip2px(context, 4F);
        linearLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
        divisionLine2.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 62)));
        addView(divisionLine2, linearLayoutParams2);
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        // Passes a decoded color and the value 9, the same number used for the other texts' dip
        // size.
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(StringDecoder.decode(new byte[]{}, 143)), 9);
        mPrivacyAndPermission.setId(ViewUtils.generateViewId());
        addView(mPrivacyAndPermission);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The privacy control gets the data even when the row ends up hidden.
     */
    public void setAdItemData(ADItemData data, String subSource) {
        mPrivacyAndPermission.setAdItemData(data, subSource);

        if (FiveElementCheckUtil.shouldShowElement(data)) {
            NormalAppInfo normalAppInfo = data.getNormalAppInfo();
            setVisibility(VISIBLE);
            // Size is divided by 1024, truncated toward zero and raised to at least 1, then
            // followed by a decoded unit suffix; for example 500 gives 0 and shows 1, and
            // 3,000,000 gives 2929.
            int size = (int) (normalAppInfo.getSize() / 1024L);
            if (size <= 0) {
                size = 1;
            }
            mTvSize.setText(size + ByteArrayStringDecoder.decode(new byte[]{}, 26));
            tvDeveloper.setText(normalAppInfo.getDeveloper());
        } else {
            setVisibility(GONE);
        }
    }
}
