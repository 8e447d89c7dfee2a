/*
 * Builds a vertical splash layout with a RelativeLayout for ad content above a white bottom
 * FrameLayout. By default that bottom area shows the host app's icon next to a shortened name and
 * description. The constructor runs createParentView before createAppInfoView, because the latter
 * adds views into mBottomView, which the former creates. It then calls setAppInfo(null, null) to
 * fill in defaults. Callers reach both areas through getContainerView and getBottomContainer. They
 * may swap the default bottom row for their own view via setCustomSplashBottomView, but only when
 * the instance was built with isSupport true.
 */
package com.vivo.mobilead.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VADLog;

import textguard.runtime.support.decoder.impl.StringDecoder;
import textguard.runtime.support.decoder.impl.ByteArrayStringDecoder;

public class SplashContainerWithLogo extends BaseSplashContainer{

    private RoundImageView mAppIconView;
    private TextView mTitleView;
    private TextView mDescView;


    private LinearLayout mBottomView;
    // 底部容器，可替换为自定义视图
    private CustomSplashBottomView customSplashBottomView;

    private RelativeLayout mContainerView;

    /**
     * Limits handed to SubString.getSubString when shortening the title and description in
     * setAppInfo.
     */
    private static final int MAX_TITLE_LENGTH = 5;
    private static final int MAX_DESC_LENGTH = 8;
    /**
     * Gates setCustomSplashBottomView; when false, replacement views are ignored.
     */
    private boolean isSupport = false;
    /**
     * 96dp in pixels, the width getFontSizeByText divides among the characters.
     */
    private int appInfoWidth;

    public SplashContainerWithLogo(Context context) {
        // The one-argument form leaves isSupport false, so custom bottom views are not accepted.
        this(context, false);
    }

    public SplashContainerWithLogo(Context context, boolean isSupport) {
        super(context);
        this.isSupport = isSupport;
        setOrientation(LinearLayout.VERTICAL);

        appInfoWidth = DensityUtils.dp2px(getContext(), 96);

        createParentView();
        createAppInfoView();
        setAppInfo(null, null);
    }

    private void createParentView() {
        mContainerView = new RelativeLayout(getContext());
        // -1 is MATCH_PARENT, and weight 1 lets this area take all height left over after the
        // bottom view in the vertical layout.
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(-1, -1, 1);
        mContainerView.setLayoutParams(imageViewParams);
        addView(mContainerView);

        customSplashBottomView = new CustomSplashBottomView(getContext());
        customSplashBottomView.setBackgroundColor(Color.WHITE);
        // Added after the content area, so it sits below it.
        addView(customSplashBottomView);

        mBottomView = new LinearLayout(getContext());
        mBottomView.setOrientation(LinearLayout.HORIZONTAL);
        mBottomView.setGravity(Gravity.CENTER);

        // FrameLayout params because the parent is the bottom FrameLayout; the row has a fixed
        // height of 93.33dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 93.33F));
        mBottomView.setLayoutParams(layoutParams);
        customSplashBottomView.addView(mBottomView);

    }

    private void createAppInfoView() {

        mAppIconView = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 8));
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 42.67F),
                DensityUtils.dp2px(getContext(), 42.67F));
        mAppIconView.setLayoutParams(imageViewParams);
        // FIT_XY stretches the launcher icon to fill the 42.67dp square, ignoring its aspect
        // ratio.
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = getContext().getApplicationInfo().loadIcon(getContext().getPackageManager());
        mAppIconView.setImageDrawable(drawable);

        LinearLayout mInfoLayout = new LinearLayout(getContext());
        mInfoLayout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mInfoLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dp2px(getContext(), 4), 0, 0, 0);
        mInfoLayout.setLayoutParams(layoutParams);

        Drawable applicationIcon = getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());

        mTitleView = new TextView(getContext());
        mTitleView.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 74)));
        // Keeps long names on one line instead of wrapping inside the fixed-height row.
        mTitleView.setSingleLine();
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView.setLayoutParams(titleParams);
        mInfoLayout.addView(mTitleView);

        mDescView = new TextView(getContext());
        mDescView.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 73)));
        mDescView.setSingleLine();
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.setMargins(0, DensityUtils.dp2px(getContext(), 0), 0, 0);
        mDescView.setLayoutParams(descParams);
        mInfoLayout.addView(mDescView);

        mBottomView.addView(mAppIconView);
        mBottomView.addView(mInfoLayout);
    }

    /**
     * Null or empty input returns "" before reaching SubString.
     */
    private String getFitString(String content, int maxLength) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return SubString.getSubString(content, maxLength);
    }

    /**
     * Empty text returns 0, which avoids dividing by zero; e.g. 96dp at 3x density is 288px, and
     * "Hello" gives 288 / 5 = 57.
     */
    private int getFontSizeByText(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return appInfoWidth / text.length();
    }

    @Override
    public RelativeLayout getContainerView() {
        return mContainerView;
    }

    @Override
    public FrameLayout getBottomContainer() {
        return customSplashBottomView;
    }

    /**
     * A null or empty name falls back to the app's label and a null or empty description to a
     * decoded default. Both are then shortened with limits 5 and 8.
     */
    public void setAppInfo(String appName, String appDesc) {
        if (TextUtils.isEmpty(appName)) {
            appName = getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
        }

        if (TextUtils.isEmpty(appDesc)) {
            appDesc = StringDecoder.decode(new byte[]{}, 21);
        }

        String tempTitleStr = getFitString(appName, MAX_TITLE_LENGTH);
        String tempDescStr = getFitString(appDesc, MAX_DESC_LENGTH);

        // Sizes are fixed in dp here and do not depend on the text length.
        float mTitleSize = 19.33F;
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleSize);
        mTitleView.setText(tempTitleStr);

        float mDescSize = 12;
        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mDescSize);
        mDescView.setText(tempDescStr);
    }

    public void setCustomSplashBottomView(View view ) {
        // A null view is rejected with an IllegalArgumentException before anything changes.
        if ( view == null ) {
            throw new IllegalArgumentException(ByteArrayStringDecoder.decode(new byte[]{}, 18));
        }

        if ( customSplashBottomView != null && isSupport ) {
            // Clearing removes the default icon row, so later setAppInfo calls update text views
            // that are no longer shown.
            customSplashBottomView.removeAllViews();
            customSplashBottomView.addView(view);
        }
        VADLog.e(getClass().getSimpleName(), ByteArrayStringDecoder.decode(new byte[]{}, 149));
    }
}
