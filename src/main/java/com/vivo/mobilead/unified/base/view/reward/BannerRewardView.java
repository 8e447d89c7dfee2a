/*
 * Builds a card-style ad view entirely in code. A rounded vertical container stacks an app icon, a
 * one-line app info row, a colored reward hint, an install button and, once data arrives, an
 * ending element view. The constructors lay out empty views, and setAdData later fills them from
 * an ADItemData, loads the icon, styles the button and appends the ending element view.
 * onInterceptTouchEvent stores the coordinates of the last ACTION_UP, and the icon and container
 * click handlers read them to report background clicks with code 4, while the install button
 * reports button clicks with code 3, all through the listener given to setBtnClick.
 * setLayoutOrientation switches between a full-width layout and a fixed 233dp width with smaller
 * hint text, which onLayout applies.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView3;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerLinearLayout;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import shield.strings.strings.decode.decode.StringDecoder;
import shield.strings.strings.decode.decode.ByteArrayStringDecoder;

public class BannerRewardView extends LinearLayout {

    /**
     * Source-only marker for the int passed to setLayoutOrientation; it lists no allowed values,
     * so nothing checks callers against VERTICAL or HORIZONTAL.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutOrientationMode {
    }

    /**
     * Orientation codes compared in onLayout; any other value leaves the container width and hint
     * text size unchanged.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Stays null until setAdData; refreshMiddleText and the install button handler check for null
     * before using it.
     */
    private ADItemData mItemData = null;
    private OnBannerExpandClickListener mBannerClickListener;

    private BannerLinearLayout mRootLayout = null;

    private BannerBtnAdInstallView mAdInstallView;

    private BannerGifView mIvIcon;

    private LinearLayout mLlAppInfo;

    private TextView mTvAppName;

    private TextView mTvAppVersion;

    private TextView mTvAppSize;

    private TextView mMiddleText;

    private PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener;

    /**
     * Hint shown in the middle line: it starts from a built-in value, may be replaced by the first
     * click-reward style config's prefix in setAdData, and refreshMiddleText appends rewardText
     * when it is missing.
     */
    private String mAwardHintPrefix = StringDecoder.decode(new byte[]{}, 78);

    private int mOrientation = VERTICAL;

    /**
     * Screen (raw) and view-relative coordinates of the latest ACTION_UP, written by
     * onInterceptTouchEvent and read when click handlers build an Analysis; all four stay 0 until
     * the first release.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    /**
     * Marker whose position in the hint splits it into the three colored ranges set in
     * refreshMiddleText.
     */
    private String rewardText = StringDecoder.decode(new byte[]{}, 139);

    /**
     * Created here but added to the container only at the end of setAdData, so it sits below the
     * install button.
     */
    private EndingElementView3 endingElementView3;

    public BannerRewardView(@NonNull Context context) {
        this(context, null);
    }

    public BannerRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the whole child tree exists before any setter can run.
     */
    public BannerRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setId(ViewUtils.generateViewId());
        mRootLayout = new BannerLinearLayout(getContext());
        int maxWidth = DensityUtils.dip2px(getContext(), 199.33333f);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        int margin = DensityUtils.dip2px(getContext(), 15);
        // 15dp padding on all four sides around the rounded container.
        setPadding(margin, margin, margin, margin);
        mRootLayout.setLayoutParams(params);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        Drawable backgroundDrawable = DynamicUtil.getDynamicDrawable(getContext(), 16, StringDecoder.decode(new byte[]{}, 13));
        mRootLayout.setBackground(backgroundDrawable);
        addView(mRootLayout);

        // Call order fixes the vertical stacking order of the children: icon, info row, hint, then
        // button.
        initTopAppIcon();
        initAppInfo(getContext());
        initMiddleText();
        initBottomButton();

        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerClickListener != null) {
                    if(AdClickComplianceUtil.isBannerClickable(mItemData)){
                        Analysis analysis = new Analysis();
                        try {
                            // If building the detailed Analysis throws, the default one created
                            // above is reported instead, so the click is still delivered.
                            analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
                        } catch (Exception e) {
                        }
                        // Background clicks are reported with code 4; the install button uses 3.
                        mBannerClickListener.onBgClick(mItemData, analysis, 4);
                    }
                }
            }
        });

        endingElementView3 = new EndingElementView3(getContext());
    }

    private void initTopAppIcon() {
        // 50dp square icon, centered, 15dp below the container's top edge.
        mIvIcon = new BannerGifView(getContext(), DensityUtils.dip2px(getContext(), 12));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        int dim = DensityUtils.dip2px(getContext(), 50);
        LinearLayout.LayoutParams params = new LayoutParams(dim, dim);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (mRootLayout != null) {
            mRootLayout.addView(mIvIcon, params);
        }
        // Repeats the container's click handling, because the icon handles its own clicks and they
        // do not reach the container's listener.
        mIvIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerClickListener != null) {
                    if(AdClickComplianceUtil.isBannerClickable(mItemData)){
                        Analysis analysis = new Analysis();
                        try {
                            analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).
                                    setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
                        } catch (Exception e) {
                        }
                        mBannerClickListener.onBgClick(mItemData, analysis, 4);
                    }
                }
            }
        });
    }

    /**
     * Builds the centered info row with name, version and size at 13dp; name and version are
     * single-line with an end ellipsis, capped at 5 and 9 ems, while the size text has no cap.
     */
    private void initAppInfo(Context context) {
        mTvAppName = new TextView(context);
        mTvAppVersion = new TextView(context);
        mTvAppSize = new TextView(context);

        float size = 13;
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        mTvAppName.setMaxLines(1);
        mTvAppName.setMaxEms(5);
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppVersion.setMaxLines(1);
        mTvAppVersion.setMaxEms(9);
        mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
        String textColor = StringDecoder.decode(new byte[]{}, 8);
        mTvAppName.setTextColor(Color.parseColor(textColor));
        mTvAppVersion.setTextColor(Color.parseColor(textColor));
        mTvAppSize.setTextColor(Color.parseColor(textColor));

        LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appNameParams.rightMargin = DensityUtils.dip2px(context, 5);
        LinearLayout.LayoutParams appVersionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appVersionParams.rightMargin = DensityUtils.dip2px(context, 5);

        mLlAppInfo = new LinearLayout(context);
        mLlAppInfo.addView(mTvAppName, appNameParams);
        mLlAppInfo.addView(mTvAppVersion, appNameParams);
        mLlAppInfo.addView(mTvAppSize);

        mLlAppInfo.setOrientation(LinearLayout.HORIZONTAL);
        // The row centers its three texts horizontally and sits 10dp below the icon.
        mLlAppInfo.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        if (mRootLayout != null) {
            mRootLayout.addView(mLlAppInfo, params);
        }
    }

    /**
     * Hint line at 18dp, bold and single-line with an end ellipsis and 10dp side padding; onLayout
     * later switches its size by orientation.
     */
    private void initMiddleText() {
        mMiddleText = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        mMiddleText.setLayoutParams(params);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mMiddleText.setLines(1);
        mMiddleText.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleText.setTypeface(Typeface.DEFAULT_BOLD);
        mMiddleText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);

        // mItemData is still null here, so the installed-app branch is skipped and the hint is
        // built from the default prefix plus rewardText.
        refreshMiddleText();

        mRootLayout.addView(mMiddleText, params);
    }

    private void initBottomButton() {
        mAdInstallView = new BannerBtnAdInstallView(getContext());
        // Button spans the width minus 15dp side margins, 41.33dp tall, with 10dp above and below.
        int height = DensityUtils.dp2px(getContext(), 41.33F);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        int margin = DensityUtils.dip2px(getContext(), 10);
        int margin1 = DensityUtils.dip2px(getContext(), 15);
        params.topMargin = margin;
        params.leftMargin = margin1;
        params.rightMargin = margin1;
        params.bottomMargin = margin;
        mRootLayout.addView(mAdInstallView, params);
        mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                // Forwards only when the listener, the data and the analysis are all non-null;
                // otherwise the click is dropped.
                if (mBannerClickListener != null && mItemData != null && analysis != null) {
                    mBannerClickListener.onBtnClick(mItemData, analysis, 3);
                }
            }
        });
    }

    /**
     * Fills the views from the ad data: icon load, app info, button style, hint prefix, then the
     * ending element view.
     */
    public void setAdData(ADItemData itemData) {
        mItemData = itemData;
        if(mIvIcon != null){
            VivoImageloader.get().loadImage(AdItemDataUtil.getIconUrl(mItemData), new SimpleImageLoadLoadListener(){
                @Override
                public void onSuccess(String key, final Bitmap bitmap) {
                    // post runs the update on the UI thread, so mIvIcon is touched only there
                    // whatever thread delivers the result.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if(bitmap != null){
                                mIvIcon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String key, final byte[] gifData, final File file) {
                    super.onSuccess(key, gifData, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either GIF bytes or a file is enough; the icon is given a rounded
                            // overlay color first and then decodes the animation.
                            if(gifData != null || file != null){
                                mIvIcon.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 50)));
                                mIvIcon.decode(gifData, file);
                            }
                        }
                    });
                }
            });
        }

        // App info is filled only when FiveElementCheckUtil allows it; any exception is swallowed,
        // leaving the three texts as they were.
        if (FiveElementCheckUtil.shouldShowElement(mItemData)){
            try {
                NormalAppInfo normalAppInfo = mItemData.getNormalAppInfo();
                if (normalAppInfo != null){
                    mTvAppName.setText(normalAppInfo.getName());
                    mTvAppVersion.setText(StringDecoder.decode(new byte[]{}, 9) + normalAppInfo.getVersionName());
                    // Integer division truncates: a size of 5500 shows as 5, and any size under
                    // 1024 shows as 0.
                    mTvAppSize.setText((normalAppInfo.getSize() / 1024) +  ByteArrayStringDecoder.decode(new byte[]{}, 215));
                }
            }catch (Exception e){}
        }
        mAdInstallView.setText(mItemData);
        mAdInstallView.setBtnBig();
        mAdInstallView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 98)));
        // With no button color in the data, a state-list drawable from two built-in colors is
        // used; otherwise a single-color drawable from the item's color, both with the same 30
        // argument.
        if(TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mItemData))){
            mAdInstallView.setBackground(DynamicUtil.createStateListDrawable(getContext(), 30,
                    ByteArrayStringDecoder.decode(new byte[]{}, 190),
                    ByteArrayStringDecoder.decode(new byte[]{}, 234)));
        }else{
            mAdInstallView.setBackground(DynamicUtil.createDrawableByColor(getContext(), 30, AdItemDataUtil.getBtnColor(mItemData)));
        }
        mAdInstallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mAdInstallView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Only the first style config is read, and only a non-empty prefix replaces the default;
        // refreshMiddleText, and with it the installed-app override, runs only in that case.
        if(mItemData != null && mItemData.getAdConfig() != null && mItemData.getAdConfig().getClickRewardStyleList() != null){
            List<RetentionPopWinStyleConfig> retentionPopWinStyleConfigList = mItemData.getAdConfig().getClickRewardStyleList();
            if(retentionPopWinStyleConfigList != null && retentionPopWinStyleConfigList.size() > 0){
                RetentionPopWinStyleConfig config = retentionPopWinStyleConfigList.get(0);
                if(config != null && config.getAwardHintPrefix() != null && !config.getAwardHintPrefix().isEmpty()){
                    mAwardHintPrefix = config.getAwardHintPrefix();
                    refreshMiddleText();
                }
            }
        }

        int orientation = DensityUtils.getOrientation(getContext());
        // Portrait passes true; landscape or an undefined orientation passes false.
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            endingElementView3.setDataBg(mItemData, true, "");
        }else{
            endingElementView3.setDataBg(mItemData,false,"");
        }
        LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params4.gravity = Gravity.CENTER;
        params4.bottomMargin = DensityUtils.dip2px(getContext(),13);
        // Appended as the container's last child, centered, with a 13dp bottom margin.
        mRootLayout.addView(endingElementView3,params4);
    }

    public void setPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener permissionDialogListener){
        mPermissionDialogListener = permissionDialogListener;
        // endingElementView3 is created in initView, so the listener is always forwarded when set
        // after construction.
        if(endingElementView3 != null){
            endingElementView3.setPermissionDialogListener(permissionDialogListener);
        }
    }

    public void setBtnClick(OnBannerExpandClickListener listener) {
        mBannerClickListener = listener;
    }

    public void setLayoutOrientation(@LayoutOrientationMode int layoutOrientationMode){
        // Stores the mode and requests layout only when it changes; the width and text size
        // themselves are applied in onLayout.
        if(mOrientation != layoutOrientationMode){
            mOrientation = layoutOrientationMode;
            requestLayout();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs after the children are placed: vertical gives the container full width and 18dp
        // hint text, horizontal 233dp width and 16dp text. The width is edited in place in the
        // existing params, so a later measure pass picks it up.
        if(mRootLayout != null && mRootLayout.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) mRootLayout.getLayoutParams();
            if (mOrientation == VERTICAL) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if(mOrientation == HORIZONTAL) {
                params.width = DensityUtils.dip2px(getContext(), 233);
                mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }


    /**
     * Rebuilds the colored hint from mAwardHintPrefix. When the ad's app package is installed, the
     * prefix becomes a built-in text. The first style config with a non-empty prefix is also
     * changed in place, with triggering behavior 10 and a new prefix, so later readers of that
     * shared config see those values.
     */
    private void refreshMiddleText(){
        if (mItemData != null
                && mItemData.getNormalAppInfo() != null
                && mItemData.getAdConfig() != null
                && CommonHelper.isAppInstalled(getContext(),
                mItemData.getNormalAppInfo().getAppPackage())) {
            mAwardHintPrefix = ByteArrayStringDecoder.decode(new byte[]{}, 101);
            List<RetentionPopWinStyleConfig> styleConfigs = mItemData.getAdConfig().getClickRewardStyleList();
            if (styleConfigs != null && styleConfigs.size() > 0) {
                RetentionPopWinStyleConfig config = styleConfigs.get(0);
                if (config != null&&config.getAwardHintPrefix()!=null&&!config.getAwardHintPrefix().isEmpty()) {
                    config.setTriggeringBehavior(10);
                    config.setAwardHintPrefix(StringDecoder.decode(new byte[]{}, 57));
                }
            }
        }
        // Appending the marker when it is missing means the indexOf below finds it whenever the
        // text is built.
        if (!mAwardHintPrefix.contains(rewardText)) {
            mAwardHintPrefix = mAwardHintPrefix + rewardText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(mAwardHintPrefix);
        int startPosition = mAwardHintPrefix.indexOf(rewardText);

        if (startPosition != -1) {
            // Three colors: before the marker, the two characters starting at the marker, and the
            // rest, with flag 33 (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE). For example, a 12-character
            // hint with the marker at 7 gives ranges 0–7, 7–9 and 9–12.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 129))), 0, startPosition, 33);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 204))), startPosition, startPosition + 2, 33);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 77))), startPosition + 2, mAwardHintPrefix.length(), 33);
            mMiddleText.setText(builder);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach, so the e-commerce mark is applied again after each
        // re-attach.
        getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    /**
     * One-shot listener: it removes itself on the first pre-draw, then applies the e-commerce mark
     * using the current app name text, the button and the container; returning true lets that
     * frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener
            = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            //设置电商内容
            ADECommerceMarkUtils.setECommerceMark(getContext(), mItemData, mTvAppName, String.valueOf(mTvAppName.getText()),
                        mAdInstallView, mRootLayout);
            return true;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removed here in case the view is detached before it ever drew, so the listener does
        // not stay on the tree observer.
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Captured before children see the event, so the click that this release triggers reads
        // up-to-date coordinates; the return value is left to super, so interception is not
        // changed.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
